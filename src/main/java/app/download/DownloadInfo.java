/*
 * Describes one chapter download task: its URL, the book, chapter and update time that identify
 * the saved file, a position index and a numeric status. The download manager fills in missing
 * fields and the file path before the request starts, then moves the status through admitted (0),
 * cancelled (3), finished (4) and failed (5). Equality ignores status and file path, so the same
 * task still matches itself in the manager's lists after its status changes.
 */
package app.download;

import java.util.Objects;

public class DownloadInfo {

    private String url;
    /**
     * bookId for chapter download
     */
    private String bookId;
    /**
     * chapterId for chapter download
     */
    private String chapterId;
    /**
     * updateTime for chapter download
     */
    private String updateTime;
    /**
     * index for download task
     */
    private int index;
    /**
     * status for download task
     */
    private int status;
    private String filePath;

    public DownloadInfo(String url) {
        this.url = url;
    }

    /**
     * Status starts at 0, which getStatusText reports as "DOWNLOAD".
     */
    public DownloadInfo(int index, String url, String bookId, String chapterId, String updateTime) {
        this.url = url;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.updateTime = updateTime;
        this.index = index;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps status codes 1 to 5 to names; 0, which the manager sets when it admits a task, and any
     * other value fall through to "DOWNLOAD".
     */
    public String getStatusText() {
        switch (status) {
            case 1:
                return "DOWNLOAD_PAUSE";
            case 2:
                return "DOWNLOAD_WAIT";
            case 3:
                return "DOWNLOAD_CANCEL";
            case 4:
                return "DOWNLOAD_OVER";
            case 5:
                return "DOWNLOAD_ERROR";
              default:
                  return "DOWNLOAD";
        }
    }

    public int getIndex() {
        return index;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        DownloadInfo info = (DownloadInfo) obj;
        // Calls equals on the four String fields, so they must be non-null; the manager's
        // prepareTask turns empty or null values into "" before a task reaches its lists.
        return index == info.index && url.equals(info.url) && bookId.equals(info.bookId) &&
            chapterId.equals(info.chapterId) && updateTime.equals(info.updateTime);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal tasks always hash alike.
        return Objects.hash(url, bookId, chapterId, updateTime, index);
    }

    @Override
    public String toString() {
        String statusText = getStatusText();
        return "DownloadInfo{" +
                "url='" + url + '\'' +
                ", bookId='" + bookId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", index=" + index +
                ", downloadStatus=" + statusText +
                '}';
    }
}
