package coach.home.account.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user's profile picture as last uploaded, kept in the app's files.
 */
public class ProfileRepository {
    public final File imageFile;

    public ProfileRepository(File filesDir) {
        this.imageFile = new File(filesDir, "profile_image.png");
    }

    public void saveProfileImage(Bitmap image) throws IOException {
        try (FileOutputStream output = new FileOutputStream(imageFile)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
    }

    /** The stored picture, or null when none was uploaded. */
    public Bitmap loadProfileImage() {
        return imageFile.exists() ? BitmapFactory.decodeFile(imageFile.getPath()) : null;
    }
}
