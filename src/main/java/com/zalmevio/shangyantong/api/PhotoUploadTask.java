/*
 * Runs one photo upload on an AsyncTask. The caller creates the task with the screen, calls
 * initData and setHttpUrlConnectionListener, and then executes it. In the background, readPhoto
 * turns the file into a sampled, scaled and rotated JPEG, and a BaseApiRequest supplies the url
 * and headers. post then sends the JPEG as the body and returns the reply text, which is decoded
 * into a ResultModel. onPostExecute delivers that model, or a failure model, on the main thread.
 */
package com.zalmevio.shangyantong.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.BaseApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one photo file to an API path as multipart/form-data (one part named "file", a JPEG)
 * with the app's usual API headers, and hands the decoded reply envelope to the listener on the
 * main thread. The photo is scaled to at most 1600 px on its longer side and turned upright by
 * its orientation first. A failure (no file, network, bad reply) reaches the listener as a
 * ResultModel with status -1 and a message.
 */
public class PhotoUploadTask extends AsyncTask<Void, Void, ResultModel> {

    /**
     * The limit is used twice: the power-of-two sampling keeps the longer side at or above it, and
     * the exact scale then brings it down to it.
     */
    private static final int MAX_SIDE = 1600;
    private static final int JPEG_QUALITY = 80;
    /**
     * Applies separately to connecting and to reading the reply.
     */
    private static final int TIMEOUT_MS = 30000;
    private static final String LINE_END = "\r\n";

    /**
     * Used only to check whether the screen is finishing before calling back.
     */
    private final Activity activity;
    private String apiPath;
    private String filePath;
    /**
     * Passed to postRotate; any multiple of 360 means no rotation.
     */
    private int orientation;
    private HttpUrlConnectionListener listener;

    public PhotoUploadTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param apiPath     API path (resolved against the API domain, like BaseApiRequest)
     * @param filePath    local path of the photo
     * @param orientation degrees to turn the photo clockwise (0, 90, 180, 270)
     */
    public void initData(String apiPath, String filePath, int orientation) {
        this.apiPath = apiPath;
        this.filePath = filePath;
        this.orientation = orientation;
    }

    public void setHttpUrlConnectionListener(HttpUrlConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected ResultModel doInBackground(Void... voids) {
        try {
            byte[] jpeg = readPhoto();
            BaseApiRequest request = new BaseApiRequest(apiPath, "POST");
            // This is called before the url and headers are read from the request below.
            request.formatRequestParams();
            // The part's file name comes from the original path, even though the bytes are a newly
            // encoded JPEG.
            String reply = post(request.getUrl(), request.getHeaders(), new File(filePath).getName(), jpeg);
            ResultModel model = GsonConverter.decode(reply, ResultModel.class);
            // A reply that decodes to null becomes a failure model instead of a null result.
            if (model == null) {
                return failure("无法解析服务器返回");
            }
            return model;
        } catch (Exception e) {
            // Every Exception, not just IOException, becomes a status -1 model; a fixed text is
            // used when the exception has no message.
            return failure(e.getMessage() != null ? e.getMessage() : "上传失败");
        }
    }

    @Override
    protected void onPostExecute(ResultModel resultModel) {
        // A screen that has closed meanwhile is not called back.
        if (listener != null && !activity.isFinishing()) {
            // With no listener set, the result is dropped.
            listener.setHttpResultModel(resultModel);
        }
    }

    private byte[] readPhoto() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the dimensions without allocating pixels; a size of 0 or less
        // means the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("不是可读的图片: " + filePath);
        }
        int sample = 1;
        // For example, a 4000x3000 photo gives 4000/2 = 2000, which is at least 1600, so the
        // sample becomes 2; 4000/4 = 1000 stops the loop, and the photo decodes at about
        // 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            throw new IOException("不是可读的图片: " + filePath);
        }
        // Continuing the example, 1600/2000 = 0.8 gives 1600x1200; an image already within 1600
        // keeps a scale of 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The extra bitmap is made only when a scale or a rotation is actually needed.
        if (scale < 1f || orientation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Rotation comes after scaling, so 90 degrees turns a 1600x1200 image into 1200x1600.
            matrix.postRotate(orientation);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap was made.
            if (transformed != bitmap) {
                bitmap.recycle();
            }
            bitmap = transformed;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // The pixels are freed as soon as the bytes are in the stream.
        bitmap.recycle();
        return out.toByteArray();
    }

    private String post(String url, Map<String, String> headers, String fileName, byte[] jpeg) throws IOException {
        // A random boundary makes it unlikely that the delimiter appears inside the JPEG bytes.
        String boundary = "----PhotoUpload" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            // Null header values are skipped, and Content-Type is set after the loop, so it
            // replaces any Content-Type the request headers carried.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            String head = "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName.replace("\"", "") + "\"" + LINE_END
                    + "Content-Type: image/jpeg" + LINE_END + LINE_END;
            // The leading CRLF ends the file part, and the boundary followed by "--" closes the
            // body.
            String tail = LINE_END + "--" + boundary + "--" + LINE_END;
            byte[] headBytes = head.getBytes("UTF-8");
            byte[] tailBytes = tail.getBytes("UTF-8");
            // The declared length must equal the bytes written exactly; for example, a 150-byte
            // head, a 300000-byte JPEG and a 44-byte tail give 300194. With a fixed length the
            // connection streams the body instead of buffering it.
            connection.setFixedLengthStreamingMode(headBytes.length + jpeg.length + tailBytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(headBytes);
                out.write(jpeg);
                out.write(tailBytes);
            } finally {
                out.close();
            }

            int code = connection.getResponseCode();
            // Only 200 is accepted; any other code, even another 2xx, fails with "HTTP" and the
            // code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Reads until the end of the stream, then decodes the whole reply as UTF-8.
                while ((read = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
                return reply.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Disconnecting in the outer finally releases the connection on success, on an HTTP
            // error and on an exception.
            connection.disconnect();
        }
    }

    /**
     * Builds the failure model for local failures; it has status -1 and the message, and every
     * other field keeps its default.
     */
    private static ResultModel failure(String message) {
        ResultModel model = new ResultModel();
        model.status = -1;
        model.message = message;
        return model;
    }

    /**
     * Receives the reply envelope of one upload.
     */
    public interface HttpUrlConnectionListener {
        void setHttpResultModel(ResultModel model);
    }
}
