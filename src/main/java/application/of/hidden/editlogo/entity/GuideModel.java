package application.of.hidden.editlogo.entity;

/**
 * Unlike the other entities, title and content are not null-checked and may be null.
 */
public final class GuideModel {

    private String content;

    private String title;

    public GuideModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
