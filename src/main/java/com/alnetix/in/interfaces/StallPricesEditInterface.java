package com.alnetix.in.interfaces;

import com.alnetix.in.models.StallDetail;

public interface StallPricesEditInterface {

    /**
     * Values for the editType argument. Interface fields are implicitly public, static and final.
     */
    Integer TO_EDIT=1;
    Integer EDITED=2;
    Integer ADD=3;

    /**
     *
     * @param editType TO_EDIT, EDITED or ADD
     */
    public void sendEditedStallPrices(StallDetail stallDetail,int position,int editType);
}
