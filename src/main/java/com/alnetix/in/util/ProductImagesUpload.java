/*
 * Uploads every image path it was given, plus fixed table and field names and the current user's
 * id, as one multipart POST to the image-handler endpoint, run off the main thread as an
 * AsyncTask. The stored auth token is sent as a header. While the body is written, byte counts
 * from the multipart entity become percentages through publishProgress. The result string and the
 * HTTP status are passed to a callback on the UI thread in onPostExecute. The callback type is the
 * one declared inside UserImageUpload, so both upload tasks report results the same way.
 */
package com.alnetix.in.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class ProductImagesUpload extends AsyncTask<Void, Integer, String> {
    /**
     * Set to the full body length just before the request is sent, and used as the divisor for
     * progress percentages.
     */
    private long totalSize = 0;
    private Context context;
    private FileBody fileBodies[];
    /**
     * The constructor copies the caller's paths into this list, so later changes to the caller's
     * list do not change what gets uploaded.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Written on the background thread and read in onPostExecute; it stays null if an IOException
     * is thrown before a response arrives.
     */
    private Integer responseStatus;
    private UserImageUpload.SendSuccessOrFailure sendSuccessOrFailure;

    public ProductImagesUpload(Context context, UserImageUpload.SendSuccessOrFailure sendSuccessOrFailure, ArrayList<String> paths) {
        filePaths.addAll(paths);
        fileBodies = new FileBody[filePaths.size()];
        this.context=context;
        this.sendSuccessOrFailure=sendSuccessOrFailure;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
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
            AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                    new AndroidMultiPartEntity.ProgressListener() {

                        @Override
                        public void transferred(long num) {
                            // Float division keeps the fraction; for example num 512 of a
                            // totalSize of 2048 gives 0.25 * 100 = 25, whereas integer division
                            // would give 0.
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });


            // Every file goes under the same part name with a [] suffix, so the server receives
            // the images as one array field.
            for (String filePath : filePaths) {
                entity.addPart("productImages[]", new FileBody(new File(filePath)));
            }

            entity.addPart("table", new StringBody("users"));
            entity.addPart("field", new StringBody("productImages"));
            entity.addPart("userId", new StringBody(Integer.toString(Document.getInstance().getUser().getId())));

            // Read only after all parts are added, so the length covers the whole body; it must
            // happen before execute, because progress callbacks start during sending.
            totalSize = entity.getContentLength();
            httppost.setEntity(entity);

            // Making server call
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity r_entity = response.getEntity();


            responseStatus = response.getStatusLine().getStatusCode();
            // Only exactly 200 counts as success; any other status, such as 201 or 500, produces
            // an empty result string.
            if (responseStatus == 200) {
                // Server response
                responseString = EntityUtils.toString(r_entity);
            } else {
                responseString = "";
            }

        } catch (IOException e) {
            // On an IOException the result is the exception text, and responseStatus keeps its
            // earlier value.
            responseString = e.toString();
        }

        return responseString;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Called on the UI thread; the callback receives the body, an empty string, or exception
        // text, along with a status that may be null.
        sendSuccessOrFailure.sendSuccessFailure(result, responseStatus);

    }

}
