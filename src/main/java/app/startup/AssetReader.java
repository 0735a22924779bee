/*
 * Reads an asset file as UTF-8 into one string, dropping line terminators, so lines "a" and "b"
 * come back as "ab". Any exception is printed, and whatever text was read so far is returned.
 */
package app.startup;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetReader {

    public static String readAsset(Context context, String fileName) {
        StringBuilder aBuilder = new StringBuilder();

        AssetManager aManager = context.getAssets();
        try {
            BufferedReader aReader = new BufferedReader(new InputStreamReader(aManager.open(fileName), StandardCharsets.UTF_8));

            String line = null;
            while ((line = aReader.readLine()) != null) {
                aBuilder.append(line);
            }
            aReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aBuilder.toString();
    }
}
