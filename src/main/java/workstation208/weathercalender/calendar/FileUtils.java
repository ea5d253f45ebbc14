package workstation208.weathercalender.calendar;

import android.content.res.Resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import workstation208.weathercalender.R;

class FileUtils {
    // Copies the bundled database resource into destinationFile; rawid is not used. A copy that
    // fails partway is deleted, so the next opening copies it again.
    public static void loadDbFile(int rawid,File destinationFile, Resources resources, String packageName) {
        InputStream in = resources.openRawResource(R.raw.voiletcaleandar);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destinationFile);
            // Copies in 1 KB chunks: a 2500-byte resource takes reads of 1024, 1024 and 452 bytes.
            byte[] buff = new byte[1024];
            int read = 0;
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            destinationFile.delete();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
