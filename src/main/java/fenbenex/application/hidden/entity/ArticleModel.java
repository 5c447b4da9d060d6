package fenbenex.application.hidden.entity;

import java.io.Serializable;

/** An article page that ArticleDetailActivity shows. */
public class ArticleModel implements Serializable {
    public String url;
}
