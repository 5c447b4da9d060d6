/*
 * Describes a stored file by its type, name, size, path, time, duration, id and a selection flag.
 * It extends LitePalSupport so that instances can go through LitePal's save and query calls. The
 * accessors are plain and do no checks.
 */
package application.of.hidden.editlogo.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public final class FileModel extends LitePalSupport implements Serializable {
    private int type;

    private String fileName;

    /**
     * fileSize, fileTime and duration are boxed Longs that start as null, so callers must handle
     * null before unboxing. id, type and select are primitives that read as 0 or false until set.
     */
    private Long fileSize;

    private String filePath;

    private Long fileTime;

    private Long duration;
    private long id;
    private boolean select;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getFileName() {
        return this.fileName;
    }

    /**
     * Unlike the other entity classes, these setters accept null strings.
     */
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final Long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final Long getFileTime() {
        return this.fileTime;
    }

    public final void setFileTime(Long fileTime) {
        this.fileTime = fileTime;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final boolean getSelect() {
        return this.select;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }
}
