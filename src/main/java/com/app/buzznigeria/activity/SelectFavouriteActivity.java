/*
 * Shows one saved news item handed over in the launching Intent's extras under "News". The item's
 * HTML body is cleaned with jsoup, restyled so links, quotes, images and iframes fit the screen,
 * and loaded into a WebView. The title, category, a reformatted date and an optional header image
 * fill the other views. A custom WebViewClient sends plain http links to ViewLinkActivity, and the
 * back view closes the screen.
 */
package com.app.buzznigeria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class SelectFavouriteActivity extends Activity implements View.OnClickListener {
    TextView writer, date,header;
    ImageView image;
    TextView title;
    RelativeLayout back;
    Bundle bundle;

    private RecyclerView recyclerView;
    private ArrayList<NewsBean> newsList;
    private Context ctx;
    private TextView txtDetails;
    private WebView webView;

    /**
     * Index 0 is blank so a parsed month number maps straight to its name, e.g. "03" parses to 3
     * and gives "Mar".
     */
    String month[] = {"","Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec" };

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setContentView(R.layout.activity_favourite);
        ctx = this;

        back = (RelativeLayout) findViewById(R.id.iconback);
        header = (TextView) findViewById(R.id.header);
        image = (ImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        date = (TextView) findViewById(R.id.txtdate);
        webView = (WebView) findViewById(R.id.txtmainnews);


        back.setOnClickListener(this);

        // Requires a NewsBean stored as a Serializable under "News"; if it is absent, the calls on
        // news below throw.
        NewsBean news=(NewsBean)bundle.getSerializable("News");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);


        // The relaxed list is widened so embedded iframes with http or https sources survive
        // cleaning, and so div id and style are kept for the attachment check further down.
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("iframe")
                .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen")
                .addProtocols("iframe", "src", "http", "https")
                .addAttributes("div", "id", "style");
        String data = Jsoup.clean(Common.filterString(news.getContent()), whitelist);
        // clean returns a body fragment; parsing it again gives a full document with a head to
        // append the style block to.
        Document doc = Jsoup.parse(data);

        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        // Only img tags whose src contains .png, .jpg, .jpeg or .gif, in any case, are matched;
        // other images keep their size attributes.
        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        Elements iframes = doc.getElementsByTag("iframe");
        Elements anchor = doc.getElementsByTag("a");
        Elements bquotes = doc.getElementsByTag("blockquote");
        for (Element ibquotes : bquotes) {
            ibquotes.attr("style", "color: grey");
        }
        for (Element ianchor : anchor) {
            ianchor.attr("style", "link: green");
        }
        for (Element iframe : iframes) {
            // Emptying the fixed size attributes and setting max-width:100% lets the element
            // shrink to the WebView's width.
            iframe.attr("height", "");
            iframe.attr("width", "");
            iframe.attr("style", "max-width:100%");
        }

        for (Element image : images) {
            image.attr("height", "");
            image.attr("width", "");
            image.attr("style", "max-width:100%");
            Element div = image.parent();
            // A wrapping div whose id contains "attachment" and whose style has a pixel size would
            // still hold the image at that width, so its style is replaced as well.
            if (div.tagName().equals("div") && div.attr("id").contains("attachment") && div.attr("style").contains("px")) {
                div.attr("style", "max-width:100%");
            }
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        title.setText(Html.fromHtml(news.getTitle()) + "");

        header.setText(news.getCategory());
        // Expects the date to start with "yyyy-MM-dd"; "YYYY-03-DD..." becomes "DD Mar YYYY". A
        // shorter string makes substring throw.
        String[] date1 = news.getDate().substring(0,10).split("-");
        String dte = date1[2]+" "+month[Integer.parseInt(date1[1])]+" "+date1[0];
        date.setText(dte);

        // An empty path skips loading and keeps the layout's image; otherwise bg shows while
        // loading and app_icon on failure.
        if (!"".equals(news.getImage_path())) {
            Ion.with(this.image)
                    .placeholder(R.mipmap.bg)
                    .error(R.mipmap.app_icon)
                    .load(news.getImage_path());
        }
        webView.setWebViewClient(new WebViewClient() {
            // Plain http links open in ViewLinkActivity instead of the embedded view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the link was handled here; https and other
                // schemes return false, so the WebView loads them itself.
                boolean present = false;
                if (url != null && url.startsWith("http://")) {
                    Intent i = new Intent(SelectFavouriteActivity.this, ViewLinkActivity.class);
                    i.putExtra("URL", url);
                    startActivity(i);
                    present = true;
                    return present;

                }
                return present;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,  String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener.
        if (v.getId() == back.getId()) {
            finish();
        }
    }
}
