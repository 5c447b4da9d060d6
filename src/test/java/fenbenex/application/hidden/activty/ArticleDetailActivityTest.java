/*
 * Serves a fixed HTML page from a local JDK HttpServer and opens ArticleDetailActivity on its URL.
 * It then waits until the WebView receives data through loadDataWithBaseURL. The expected string
 * shows the transformation: only the inner HTML of .single-content is kept, the img loses its
 * style and gains width 100% and height auto, the anchor loses its href, the reply-read paragraph
 * is removed, and the header outside the div is left out.
 */
package fenbenex.application.hidden.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.Fb;
import fenbenex.application.hidden.entity.ArticleModel;

/** An article shows its page's .single-content, images fitted, links and reply-only parts removed. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    @Test
    public void showsTheSingleContent() throws Exception {
        byte[] page = ("<html><body><p>页眉</p><div class='single-content'><p>正文</p><img style='w' src='a.png'>"
                + "<a href='/x'>链接</a><p class='reply-read'>回复可见</p></div></body></html>").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port. The real port is read back from getAddress
        // when the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is the byte count of the UTF-8 page, not the character count, because the
            // page holds Chinese text.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        http.start();
        ArticleModel article = new ArticleModel();
        article.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/a.html";
        WebView web = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("model", article))
                .setup().get().findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // Fb.until idles the main looper in 100 ms steps, up to 300 times, until the activity has
        // loaded data into the WebView.
        Fb.until(() -> shadow.getLastLoadDataWithBaseURL() != null);
        http.stop(0);
        assertEquals("<p>正文</p><img src=\"a.png\" width=\"100%\" height=\"auto\"><a>链接</a>",
                shadow.getLastLoadDataWithBaseURL().data);
    }
}
