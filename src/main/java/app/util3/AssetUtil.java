/*
 * Loads a JSON array from an app asset and hands the parsed list to a callback. loadJsonAsset
 * wraps the work in a ThreadExecutor task. doInBackground reads the file and uses Gson to parse it
 * into a list of the given class, and onPostExecute passes that list on. A read failure yields a
 * null list rather than an exception.
 */
package app.util3;

import android.content.Context;
import android.content.res.AssetManager;

import logging.Logger;

import com.evtebex.base.thread.ThreadExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.json.ListTypeToken;

public class AssetUtil {

  public static <T> void loadJsonAsset(final Context context, String fileName, final Class<T> clazz, final JsonCallback<T> callback) {
    final ThreadExecutor.Task<List<T>> task = new ThreadExecutor.Task<List<T>>() {
      @Override
      protected List<T> doInBackground() {
        final StringBuilder sb = new StringBuilder();
        final AssetManager assetManager = context.getAssets();
        // Lines are concatenated without their line breaks. The reader uses the platform default
        // charset and is closed by try-with-resources.
        try (final BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
          String line;
          while ((line = bf.readLine()) != null) {
            sb.append(line);
          }
        } catch (IOException e) {
          Logger.e("AssetUtil", "parseAssetsJsonFile -> " + e.getMessage());
          return null;
        }
        // The element type comes from clazz through ListTypeToken, so Gson builds a List of that
        // class.
        return GsonUtil.getInstance().getGson().fromJson(sb.toString(), new ListTypeToken<T>(clazz));
      }

      @Override
      protected void onPostExecute(List<T> tList) {
        // A null callback is allowed, and the list may be null after an IOException.
        if (callback != null) {
          callback.onLoaded(tList);
        }
      }
    };
    ThreadExecutor.getInstance().execute(task);
  }

  public static class JsonCallback<T> {

    public void onLoaded(List<T> list) {
      // The base implementation throws a NullPointerException, so callers supply a subclass that
      // overrides onLoaded.
      throw null;
    }
  }
}
