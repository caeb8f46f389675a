package com.alnetix.in.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

import com.alnetix.in.constants.Constants;
import com.alnetix.in.models.Datum;

/**
 * Uploads the poster images of a newly created event in one multipart POST: the first image as the
 * "imageURL1" part and the second as "imageURL2", whichever of them twoImages says are set, with
 * the event's table and id. The callback runs once, on the main thread, with the result, the HTTP
 * status (0 when no response arrived) and the event id.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private Datum event;
    private String imagePath1;
    private String imagePath2;
    private Integer responseStatus = 0;
    private SendSuccessOrFailure sendSuccessOrFailure;
    private Constants.TwoImages twoImages;

    public ImageUploadTask(Context context, Datum event, String imagePath1, String imagePath2,
                           SendSuccessOrFailure sendSuccessOrFailure, Constants.TwoImages twoImages) {
        this.context = context;
        this.event = event;
        this.imagePath1 = imagePath1;
        this.imagePath2 = imagePath2;
        this.sendSuccessOrFailure = sendSuccessOrFailure;
        this.twoImages = twoImages;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return uploadFile();
    }

    @SuppressWarnings("deprecation")
    private String uploadFile() {
        String responseString = null;

        AppLogger.error("url", "https://market.example/api/public/api/images/image-handler");
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://market.example/api/public/api/images/image-handler");
        httppost.addHeader(new BasicHeader("authToken", PreferenceManager.getString(context, "authToken")));
        try {
            MultipartEntity entity = new MultipartEntity();

            switch (twoImages) {
                case TWO_IMAGES:
                    entity.addPart("imageURL1", new FileBody(new File(imagePath1)));
                    entity.addPart("imageURL2", new FileBody(new File(imagePath2)));
                    break;
                case IMAGE1:
                    entity.addPart("imageURL1", new FileBody(new File(imagePath1)));
                    break;
                case IMAGE2:
                    entity.addPart("imageURL2", new FileBody(new File(imagePath2)));
                    break;
            }
            entity.addPart("table", new StringBody("events"));
            entity.addPart("eventID", new StringBody(Integer.toString(event.getEventID())));

            httppost.setEntity(entity);
            // Making server call
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity r_entity = response.getEntity();
            responseStatus = response.getStatusLine().getStatusCode();
            // Only a 200 response has its body read; any other status gives an empty result.
            if (responseStatus == 200) {
                // Server response
                responseString = EntityUtils.toString(r_entity);
            } else {
                responseString = "";
            }

        } catch (IOException e) {
            // No response arrived: the status stays 0 and the result is the exception text.
            responseString = e.toString();
        }

        return responseString;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        sendSuccessOrFailure.sendSuccessFailure(result, responseStatus, event.getEventID());
    }

    public interface SendSuccessOrFailure {
        void sendSuccessFailure(String response, Integer statusCode, Integer eventid);
    }

}
