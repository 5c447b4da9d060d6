/*
 * Fetches an article page, keeps only its main content, shows it in a web view and loads a banner
 * ad. init reads the ArticleModel from the Intent and passes its url to loadArticle. loadArticle
 * downloads and edits the HTML with Jsoup on a background thread, then posts either the result or
 * an error tip back to the UI thread.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.view.ViewGroup;

import application.of.hidden.editlogo.R;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.entity.ArticleModel;
import application.of.hidden.editlogo.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    private void loadArticle(final String url) {
        showLoading("加载中...");
        // The fetch runs on a new thread because Android forbids network calls on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    Element doc = Jsoup.connect(url).get();
                    // contentDom holds references into doc, so the image, link and reply-read
                    // edits below still show up when its html() is read.
                    Elements contentDom = doc.getElementsByClass("single-content");
                    Elements images = doc.getElementsByTag("img");
                    for (Element img : images) {
                        img.removeAttr("style");
                        // Removing inline styles and setting the width to 100% lets images scale
                        // to the width of the web view.
                        img.attr("width", "100%").attr("height", "auto");

                    }
                    Elements links = doc.getElementsByTag("a");
                    for (Element link : links) {
                        // Links lose their href, so tapping them in the web view leads nowhere.
                        link.removeAttr("href");
                    }
                    Elements hidedDoms = doc.getElementsByClass("reply-read");
                    if (hidedDoms != null) {
                        hidedDoms.remove();
                    }

                    // If no element has class single-content, this is an empty string and the page
                    // shows blank.
                    final String contentHtml = contentDom.html();

                    // Views may only be touched on the UI thread, so both the result and the error
                    // path are posted through topBar.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, contentHtml, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A "model" extra is required; without it item is null and item.url throws
        // NullPointerException.
        ArticleModel item = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(item.url);

        loadBanner(bannerView, findViewById(R.id.bannerView2));
    }
}
