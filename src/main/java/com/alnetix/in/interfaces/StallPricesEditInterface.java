package com.alnetix.in.interfaces;

import com.alnetix.in.models.StallDetail;

public interface StallPricesEditInterface {

    /**
     * Values for the isEdit argument. Interface fields are implicitly public, static and final.
     */
    Integer TO_EDIT=1;
    Integer EDITED=2;
    Integer ADD=3;

    /**
     *
     * @param isEdit  2-edited
     */
    public void sendEditedStallPrices(StallDetail stallDetail,int isEdit,int i);
}
