/*
 * Serializable record of an id, a title, a content text and a selection flag. The no-argument
 * constructor gives id 0, isSelect false and empty title and content. The other constructors and
 * the setters reject a null title or content.
 */
package application.of.hidden.editlogo.entity;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommonModel implements Serializable {
    private int id;
    private boolean isSelect;

    private String title;

    private String content;

    public CommonModel() {
        this.title = "";
        this.content = "";
    }

    public CommonModel(int id, String title, String content, boolean isSelect) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.title = title;
        this.content = content;
        this.isSelect = isSelect;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    // Applies the default value of every parameter whose bit is set in mask
    public CommonModel(int id, String title, String content, boolean isSelect, int mask, DefaultConstructorMarker marker) {
        // Only bits 4 and 8 are checked, so id and title are always taken as passed. For example,
        // mask 12 gives an empty content and isSelect false, and mask 4 keeps the passed isSelect.
        this(id, title, (mask & 4) == 0 ? content : "", (mask & 8) != 0 ? false : isSelect);
    }
}
