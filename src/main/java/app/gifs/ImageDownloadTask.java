/*
 * Downloads one URL into directory/fileName on an AsyncTask while a dialog shows a donut progress
 * indicator. onPreExecute shows the dialog and doInBackground streams the body to disk and asks
 * the media scanner to index it. onPostExecute, back on the UI thread, dismisses the dialog and
 * opens a share chooser or the saved-file dialog. The returned File is all that passes from worker
 * to UI, and null marks failure.
 */
package app.gifs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.telbetro.gif.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.utils.AppUtils;

public final class ImageDownloadTask extends AsyncTask<Void, Integer, File> {

    public final Context context;
    public final DonutProgress progressBar;
    public final String url;
    public final File directory;
    public final String action;
    public final String fileName;
    public final Dialog progressDialog;

    public ImageDownloadTask(Context context, String url, File directory, String fileName, String action) {
        this.context = context;
        this.url = url;
        this.directory = directory;
        this.action = action;
        this.fileName = fileName;

        // Built here so onPreExecute can show it at once; the transparent window background leaves
        // only the inflated layout visible.
        progressDialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.raw_progress, null);
        progressBar = (DonutProgress) dialogLayout.findViewById(R.id.donut_progress);
        progressDialog.setContentView(dialogLayout);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public final File doInBackground(Void... params) {
        File outputFile = null;
        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            outputFile = new File(directory, fileName);
            FileOutputStream fileOutput = new FileOutputStream(outputFile);
            // getContentLength is -1 when the server sends no length.
            int totalSize = urlConnection.getContentLength();
            int downloadedSize = 0;
            byte[] buffer = new byte[2018];
            int bufferLength = 0;
            // read returns -1 at end of stream, ending the loop; each chunk is written as it
            // arrives.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize +=  bufferLength;
            }
            // Published once, after the body is read. The long multiply avoids int overflow, since
            // 30,000,000 bytes times 100 exceeds 2,147,483,647. With no known length the bar shows
            // 100.
            publishProgress(totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 100);
            fileOutput.close();
            inputStream.close();
            urlConnection.disconnect();
            // Asks the media scanner to index the new file so gallery apps can see it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
        } catch (MalformedURLException e) {
            // A bad URL fails before the file is created, so null is returned.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed download leaves no partial file behind; the saved dialog then reports the failure.
            if (outputFile != null) outputFile.delete();
            outputFile = null;
        }
        return outputFile;
    }

    @Override
    public final void onPostExecute(File file) {
        super.onPostExecute(file);
        progressDialog.dismiss();
        // A failed share download falls through to the saved-file dialog with a null file.
        if (action.equals("share") && file != null) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(context, "com.telbetro.gif.provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type comes only from the file name's suffix.
            shareIntent.setType(fileName.endsWith(".gif") ? "image/gif" : "image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            context.startActivity(Intent.createChooser(shareIntent, "Share GIF"));
        } else {
            AppUtils.showDownloadedDialog(context, file, null);
        }
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
