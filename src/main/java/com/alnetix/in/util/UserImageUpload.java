/*
 * Uploads a single profile image file, plus fixed table and field names and the current user's id,
 * as a multipart POST to the image-handler endpoint, run off the main thread as an AsyncTask. The
 * stored auth token goes in a header. Progress from the multipart entity is published as a
 * percentage of the full body length. When the task ends, the response body, an empty string or
 * exception text is given to a SendSuccessOrFailure callback on the UI thread, together with the
 * status code. That callback interface is declared here and is also used by the multi-image upload
 * task.
 */
package com.alnetix.in.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class UserImageUpload extends AsyncTask<Void, Integer, String> {
    /**
     * Holds the full multipart body length once all parts are added; it is the divisor for
     * progress percentages.
     */
    private long totalSize = 0;
    private Context context;
    private String userImageFilePath;
    /**
     * Set from the response status line; it stays null when the request fails with an exception
     * before a response arrives.
     */
    private Integer responseStatus;
    private SendSuccessOrFailure sendSuccessOrFailure;

    public UserImageUpload(Context context, SendSuccessOrFailure sendSuccessOrFailure, String userImageFilePath) {
        this.userImageFilePath = userImageFilePath;
        this.context = context;
        this.sendSuccessOrFailure = sendSuccessOrFailure;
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
                            // For example, 300 bytes sent of a 1200-byte body gives 0.25 * 100 =
                            // 25; casting to float avoids integer division yielding 0.
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });

            // The part name "profileImage" matches the value sent in the "field" part below.
            entity.addPart("profileImage", new FileBody(new File(userImageFilePath)));
            entity.addPart("table", new StringBody("users"));
            entity.addPart("field", new StringBody("profileImage"));
            entity.addPart("userId", new StringBody(Integer.toString(Document.getInstance().getUser().getId())));

            // Must be measured after all four parts are added and before execute, because progress
            // events are raised while the body is written.
            totalSize = entity.getContentLength();
            httppost.setEntity(entity);
            // Making server call
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity r_entity = response.getEntity();
            responseStatus = response.getStatusLine().getStatusCode();
            // Only exactly 200 is treated as success; other statuses give an empty string, so
            // callers must use responseStatus to tell the outcomes apart.
            if (responseStatus == 200) {
                // Server response
                responseString = EntityUtils.toString(r_entity);
            } else {
                responseString = "";
            }

        } catch (ClientProtocolException e) {
            // Both catch branches return the exception text as the result, so the callback sees it
            // in place of a response body.
            responseString = e.toString();
        } catch (IOException e) {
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
        // Runs on the UI thread once doInBackground has returned.
        sendSuccessOrFailure.sendSuccessFailure(result,responseStatus);

    }

    /**
     * Receives the upload outcome: result is the body, an empty string or exception text, and
     * responseStatus is the HTTP code or null.
     */
    public interface SendSuccessOrFailure {
        void sendSuccessFailure(String result,Integer responseStatus);
    }

}
