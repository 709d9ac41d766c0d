/*
 * Supplies a session's binary images, events, metadata, minidump, report and state files, plus its
 * session log.
 */
package crashlytics.ndk;

import java.io.File;

import crashdata.SessionLog;

public interface SessionFileLocator {
    File getBinaryImagesFile();

    File getEventsFile();

    File getMetadataFile();

    SessionLog getSessionLog();

    File getMinidumpFile();

    File getReportFile();

    File getStateFile();
}
