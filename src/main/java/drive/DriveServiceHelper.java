package drive;

import com.google.api.services.drive.Drive;

/**
 * Holds the Drive service that GoogleDriveActivity2 builds after a sign-in.
 */
public class DriveServiceHelper {
    private final Drive driveService;

    public DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }
}
