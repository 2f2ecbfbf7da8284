/*
 * Writes a bitmap as a PNG under G.coloringFolder on external storage in the background, naming
 * the file after the id passed second. It then reports the full path, or null on failure, to the
 * listener on the main thread.
 */
package com.jalvotia.entertainment.kids_body.image_coloring;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalvotia.entertainment.kids_body.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class SaveImageAsyn extends AsyncTask<Object, Void, Object>
{
	public interface SaveCallback
	{
		void onSaveFinished(String filePath);
	}

	public SaveCallback listener;

	public void setListener(SaveCallback listener)
	{
		this.listener = listener;
	}

    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
     */
    public String savePath;
    public String fileName;

	@Override
	public Object doInBackground(Object... params)
	{
		Bitmap bitmap = (Bitmap) params[0];

		FileOutputStream out = null;
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + G.coloringFolder + "/";

		File folder = new File(savePath);

		if (!folder.exists())
			folder.mkdirs();

        // The id is joined as text, so 42 gives "42.png" and a negative hash keeps its minus sign;
        // a file that already has that name is overwritten.
        fileName = params[1] + ".png";

        File file = new File(folder, fileName);

		try
		{
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return saved ? "SUCCESS" : "FAILED";
		}
		catch (Exception e)
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (IOException e1)
			{
				Objects.requireNonNull(e1.getMessage());
			}
			Objects.requireNonNull(e.getMessage());
			return "FAILED";
		}
	}

	@Override
	public void onPostExecute(Object result)
	{
		super.onPostExecute(result);

        // Anything other than "SUCCESS", including a compress that returned false, is reported as
        // null.
        if (!"SUCCESS".equals(result)) {
            if (listener == null)
                return;

            listener.onSaveFinished(null);
        } else {
            if (listener == null)
                return;

            listener.onSaveFinished(savePath + fileName);
        }
	}
}
