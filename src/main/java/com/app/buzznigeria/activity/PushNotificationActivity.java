/*
 * Shows one news post opened from a push notification. onCreate reads POST_ID from the launching
 * intent, getDataOfPost fetches that post as JSON from the site's REST API, and showData rewrites
 * its HTML with Jsoup and loads it into the WebView along with the title, date and lead image.
 * getDetailsOfPost then starts two independent requests, for the featured image URL and the
 * category name, which fill the image and header when they arrive. The shown post is kept in the
 * news field, and the share and bookmark buttons read it.
 */
package com.app.buzznigeria.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzznigeria.R;
import com.app.buzznigeria.database.DbAdapter;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements OnClickListener itself, so one onClick method dispatches every toolbar icon by
 * comparing view ids.
 */
public class PushNotificationActivity extends FragmentActivity implements View.OnClickListener {
    WebView webView;
    RelativeLayout mainLayout, back;
    LinearLayout latestPost;
    private RecyclerView recyclerView;
    TextView[] lblCategory;
    TextView[] lblTitle;
    TextView[] lblTime;
    TextView header, title, writer, date, more, relatedPost;
    ImageView image, fb, email, twitter, whtsapp, fav;
    ListView listComments;
    private Button send;
    Bundle bundle;
    String CategoryKey;
    ScrollView scrollView;
    LinearLayout llayout;
    private Context ctx;
    private ArrayList<NewsBean> newsList;
    /**
     * The post currently displayed. showData sets it, and onClick's share actions and setData read
     * it. It is null until the first post is shown.
     */
    NewsBean news = null;
    private boolean isPaused = false;
    private boolean isBack = false;
    /**
     * inflateView stores one view per list entry here, so it relies on getData requesting at most
     * ten posts (per_page=10).
     */
    ImageView[] imageView = new ImageView[10];
    View myView[] = new View[10];
    /**
     * Index 0 is blank so that a 1-based month number taken from a date string indexes its
     * abbreviation directly, e.g. month "03" parses to 3 and gives "Mar".
     */
    String month[] = {"", "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private TextView txtDetails;
    /**
     * Collects the src of every iframe that showData meets. initView creates it once and nothing
     * clears it, so it grows across calls.
     */
    ArrayList<String> videosrc;
    LinearLayout youTubeLayout;
    private Intent intent;
    private boolean isPush = false;
    /**
     * An empty id means no post was requested, and onCreate then skips the fetch.
     */
    private String postid = "";

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and finishes this one, so leaving the post lands on the
        // home screen rather than on whatever stack lay beneath.
        Intent i = new Intent(PushNotificationActivity.this, HomeActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hides the ScrollView that holds the whole post layout.
     */
    public void hideScroll() {
        this.findViewById(R.id.scrolllayout).setVisibility(View.GONE);
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setContentView(R.layout.activity_selecthome);
        ctx = this;
        // This must run after setContentView, because it finds every view by id and installs the
        // click listeners. It also creates videosrc, which showData needs.
        initView();
        intent = getIntent();
        if (intent.hasExtra("POST_ID")) {
            postid = intent.getStringExtra("POST_ID");
        }
        isPush = intent.getBooleanExtra("isPUSH", false);
        // The extra read above is overwritten with true, so only a non-empty POST_ID decides
        // whether the post is fetched.
        isPush = true;

        if (isPush && !postid.equalsIgnoreCase("")) {
            // The request is asynchronous. Ion delivers its result on the main thread, which is
            // still inside onCreate, so the WebView settings and client below are in place before
            // the HTML loads.
            getDataOfPost(postid);
        }
        // JavaScript and plugins are turned on so that embedded players in the post HTML, such as
        // the iframes, can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // plain http links open in a separate in-app viewer
                if (url != null && url.startsWith("http://")) {

                    Intent intent1 = new Intent(PushNotificationActivity.this, ViewLinkActivity.class);
                    intent1.putExtra("URL", url);
                    startActivity(intent1);
                    // Returning true stops the WebView from navigating, so the post stays on
                    // screen.
                    return true;
                } else {
                    // Returning false lets the WebView load every other URL itself, in place,
                    // including https links.
                    return false;
                }


            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        });


    }

    /**
     * Requests one post by id. On success it builds a NewsBean from the JSON fields, shows it,
     * then starts the image and category lookups. When offline, nothing is requested and no
     * message appears.
     */
    private void getDataOfPost(String id) {

        if (Common.isConnected(ctx)) {
            // The callback hides this indicator, and hides it a second time if Common.isLoading
            // still reports it as showing.
            Common.showProgress(ctx);
            String url = "https://newsportal.example/wp-json/wp/v2/posts/" + id;
            Ion.with(this)
                    .load(url)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            Log.d("onComplete", "Push Activity");
                            if (Common.isLoading(ctx))
                                Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && !result.equals("")) {
                                    try {
                                        JSONObject post = new JSONObject(result);
                                        NewsBean news = new NewsBean();
                                        news.setId("" + post.getInt("id"));
                                        news.setDate(post.getString("date"));
                                        news.setTitle(post.getJSONObject("title").getString("rendered"));
                                        news.setContent(post.getJSONObject("content").getString("rendered"));
                                        news.setLink(post.getString("link"));
                                        // Only the first category id is kept. An empty categories
                                        // array throws JSONException, which lands in the catch and
                                        // shows the no-results toast.
                                        news.setCategory_id(post.getJSONArray("categories").getInt(0) + "");
                                        news.setAuthor_id(post.getInt("author") + "");
                                        news.setFeatured_media_id(post.getInt("featured_media") + "");
                                        // The index passed here plays no part. The bean has no
                                        // image path yet; getImagelink fills it in later and loads
                                        // the image itself.
                                        showData(0, news);
                                        getDetailsOfPost(news);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                        Common.showToast(ctx, "No results found");
                                    }
                                } else {
                                    Common.showToast(ctx, "No results found");
                                }
                            } else {
                                e.printStackTrace();
                                Common.showToast(ctx, "Network Error.");
                            }

                        }
                    });
        } else {
            if (newsList == null || newsList.size() <= 0)
                return;
        }
    }

    /**
     * Displays entry x of newsList, which getData must already have filled; otherwise the get call
     * throws. The rendering matches showData(int, NewsBean) step for step.
     */
    public void showData(int x) {
        news = newsList.get(x);

        // Jsoup parses the filtered content into a full document with html, head and body, so a
        // style block can be appended to head.
        Document doc = Jsoup.parse(Common.filterString(news.getContent()));
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        // Only img tags whose src contains .png, .jpg, .jpeg or .gif, in any case, are selected,
        // e.g. "photo.JPG?w=300" matches. Other images keep their fixed sizes.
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
            // Blanking height and width and capping max-width at 100% lets the embed shrink to the
            // WebView width instead of overflowing it.
            iframe.attr("height", "");
            iframe.attr("width", "");

            videosrc.add(iframe.attr("src"));

            iframe.attr("style", "max-width:100%");
        }

        for (Element image : images) {

            image.attr("height", "");
            image.attr("width", "");
            image.attr("style", "max-width:100%");

            // A parent div whose id contains "attachment" and whose style contains "px" has its
            // whole style replaced, so the fixed-width wrapper scales along with the image.
            Element div = image.parent();

            if (div.tagName().equals("div")) {
                if (div.attr("id").contains("attachment") && div.attr("style").contains("px")) {
                    div.attr("style", "max-width:100%");
                }

            }
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // With a null base URL, relative links and image paths in the content are not resolved
        // against the site. Absolute URLs load normally.
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        // Html.fromHtml turns tags and entities in the rendered title into plain text.
        title.setText("" + Html.fromHtml(news.getTitle()));
        // Takes the first ten characters of a date shaped like "YYYY-MM-DDThh:mm:ss", splits them
        // into [YYYY, MM, DD] and reorders them to "DD Mon YYYY". A date shorter than ten
        // characters throws.
        String date1[] = news.getDate().substring(0, 10).split("-");
        String dte = date1[2] + " " + month[Integer.parseInt(date1[1])] + " " + date1[0];
        date.setText(dte);
        // Loads the lead image, with the app logo as both the placeholder and the error image.
        if (news.getImage_path() != "")
            Ion.with(image)
                    .placeholder(R.mipmap.buzznigeria)
                    .error(R.mipmap.buzznigeria)
                    .load(news.getImage_path());
        // Scrolls back to the top so a newly shown post starts at its title.
        scrollView.fullScroll(View.FOCUS_UP);
    }


    /**
     * Renders a bean that was fetched directly rather than taken from newsList; the index argument
     * plays no part. Storing the bean in news is what makes the share and bookmark buttons act on
     * it.
     */
    public void showData(int x, NewsBean bean) {
        news = bean;

        Document doc = Jsoup.parse(Common.filterString(news.getContent()));
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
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
            iframe.attr("height", "");
            iframe.attr("width", "");

            // videosrc must already exist here, so initView has to run before any showData call.
            videosrc.add(iframe.attr("src"));

            iframe.attr("style", "max-width:100%");
        }

        for (Element image : images) {

            image.attr("height", "");
            image.attr("width", "");
            image.attr("style", "max-width:100%");

            Element div = image.parent();

            if (div.tagName().equals("div")) {
                if (div.attr("id").contains("attachment") && div.attr("style").contains("px")) {
                    div.attr("style", "max-width:100%");
                }

            }
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The new HTML replaces whatever page the WebView was showing.
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
        title.setText("" + Html.fromHtml(news.getTitle()));
        String date1[] = news.getDate().substring(0, 10).split("-");
        String dte = date1[2] + " " + month[Integer.parseInt(date1[1])] + " " + date1[0];
        date.setText(dte);
        if (news.getImage_path() != "")
            Ion.with(image)
                    .placeholder(R.mipmap.buzznigeria)
                    .error(R.mipmap.buzznigeria)
                    .load(news.getImage_path());
        scrollView.fullScroll(View.FOCUS_UP);
    }


    private void initView() {
        lblCategory = new TextView[10];
        lblTitle = new TextView[10];
        lblTime = new TextView[10];

        webView = (WebView) findViewById(R.id.txtmainnews);

        scrollView = (ScrollView) findViewById(R.id.scrolllayout);
        llayout = (LinearLayout) findViewById(R.id.linearlayout);
        mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

        latestPost = (LinearLayout) findViewById(R.id.layout_latestpost);
        relatedPost = (TextView) findViewById(R.id.relatedpost);

        back = (RelativeLayout) findViewById(R.id.iconback);
        header = (TextView) findViewById(R.id.header);
        image = (ImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        writer = (TextView) findViewById(R.id.txtwriter);
        date = (TextView) findViewById(R.id.txtdate);
        more = (TextView) findViewById(R.id.txtmore);
        fb = (ImageView) findViewById(R.id.iconfb);
        email = (ImageView) findViewById(R.id.iconmail);
        twitter = (ImageView) findViewById(R.id.icontweet);
        whtsapp = (ImageView) findViewById(R.id.iconwhtsapp);
        fav = (ImageView) findViewById(R.id.iconfav);
        listComments = (ListView) findViewById(R.id.listcomment);
        send = (Button) findViewById(R.id.btnsend);
        // Created here, before any showData call can add iframe sources to it.
        videosrc = new ArrayList<String>();

        back.setOnClickListener(this);
        fb.setOnClickListener(this);
        email.setOnClickListener(this);
        twitter.setOnClickListener(this);
        whtsapp.setOnClickListener(this);
        fav.setOnClickListener(this);
        more.setOnClickListener(this);
        send.setOnClickListener(this);

        // The related-posts heading starts out hidden.
        findViewById(R.id.relatedpost).setVisibility(View.GONE);
    }

    /**
     * Adds one list-item view per newsList entry to the latestPost container. Each item shows
     * CategoryKey as its category, the formatted date and the decoded title, and CategoryKey is
     * also stored on each bean. newsList must be non-empty and hold at most ten entries.
     */
    private void inflateView() {

        for (int i = 0; i < newsList.size(); i++) {
            myView[i] = LayoutInflater.from(this).inflate(R.layout.home_list_item, null);
            // The height is a fixed 550 pixels, not density-independent units.
            myView[i].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 550));
            latestPost.addView(myView[i]);
            myView[i].setTag(myView[i].getId(), i);
            TextView lblCategory = (TextView) myView[i].findViewById(R.id.lblCategory);
            TextView lblTitle = (TextView) myView[i].findViewById(R.id.lblTitle);
            TextView lblTime = (TextView) myView[i].findViewById(R.id.lblTime);

            NewsBean nws = newsList.get(i);
            lblCategory.setText("" + Html.fromHtml(CategoryKey));
            newsList.get(i).setCategory(CategoryKey);

            String date1[] = nws.getDate().substring(0, 10).split("-");
            String date = date1[2] + " " + month[Integer.parseInt(date1[1])] + " " + date1[0];
            lblTime.setText(date);
            lblTitle.setText("" + Html.fromHtml(nws.getTitle()));

            myView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


        }

    }

    /**
     * Loads the first page of up to ten posts in the current post's category and, if any parse,
     * inflates them below the article. news must be set, because the URL uses its category id.
     */
    public void getData() {
        if (Common.isConnected(ctx)) {
            Common.showProgress(ctx);
            String url = "https://newsportal.example/wp-json/wp/v2/posts?filter[cat]=" + news.getCategory_id() + "&page=1&per_page=10";
            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            Log.d("onComplete", "home fragment");
                            if (Common.isLoading(ctx))
                                Common.hideProgress(ctx);
                            if (e == null) {
                                // Bodies of 20 characters or fewer count as empty, so an empty
                                // JSON array "[]" shows the no-results toast.
                                if (result != null && result != "" && result.length() > 20) {
                                    // A fresh list replaces any earlier one before parsing begins.
                                    newsList = new ArrayList<NewsBean>();
                                    try {
                                        JSONArray root = new JSONArray(result);
                                        for (int i = 0; i < root.length(); i++) {
                                            JSONObject post = root.getJSONObject(i);
                                            NewsBean news = new NewsBean();
                                            news.setId("" + post.getInt("id"));
                                            news.setDate(post.getString("date"));
                                            news.setTitle(post.getJSONObject("title").getString("rendered"));
                                            news.setContent(post.getJSONObject("content").getString("rendered"));
                                            news.setLink(post.getString("link"));
                                            news.setCategory_id(post.getJSONArray("categories").getInt(0) + "");
                                            news.setAuthor_id(post.getInt("author") + "");
                                            news.setFeatured_media_id(post.getInt("featured_media") + "");
                                            newsList.add(news);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (newsList.size() > 0) {
                                        inflateView();

                                    }
                                } else {
                                    Common.showToast(ctx, "No results found");
                                }
                            } else {
                                e.printStackTrace();
                                Common.showToast(ctx, "Network Error.");
                            }

                        }
                    });
        } else {
            if (newsList == null || newsList.size() <= 0)
                return;
        }
    }

    /**
     * Starts the media and category lookups. They run independently and may finish in either
     * order.
     */
    private void getDetailsOfPost(NewsBean news) {

        getImagelink(news);
        getCategoryName(news);
    }

    /**
     * Fetches the featured media record and takes the source_url of its medium size. A record
     * without that size throws JSONException, which is only logged, and the image stays as it was.
     */
    private void getImagelink(final NewsBean news) {
        if (Common.isConnected(ctx)) {

            String url = "http://newsportal.example/wp-json/wp/v2/media/" + news.getFeatured_media_id();
            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");
                            // The category callback also hides the progress indicator, so
                            // whichever lookup finishes first clears it.
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        // The value is discarded, but the call throws if
                                        // media_type is missing, which skips records that lack it.
                                        root.getString("media_type");
                                        String imgurl = root.getJSONObject("media_details").getJSONObject("sizes").getJSONObject("medium").getString("source_url");
                                        news.setImage_path(imgurl);

                                        // This load uses a different placeholder and error image
                                        // from the one in showData.
                                        if (news.getImage_path() != "")
                                            Ion.with(image)
                                                    .placeholder(R.mipmap.bg)
                                                    .error(R.mipmap.app_icon)
                                                    .load(news.getImage_path());
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    private void performClick() {
    }

    /**
     * Every share action sends news.getLink(). If no post has been shown yet, news is null, and
     * the exception this causes is caught and reported by that branch's toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == fav.getId()) {
            setData();
        }
        if (v.getId() == back.getId()) {
            // The on-screen back icon only finishes this activity, unlike the system back key,
            // which opens HomeActivity.
            finish();
        }

        if (v.getId() == fb.getId()) {
            try {
                Intent fbIntent = new Intent(Intent.ACTION_SEND);
                fbIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                fbIntent.setType("text/plain");
                PackageManager packManager = getPackageManager();
                // MATCH_DEFAULT_ONLY limits the query to activities that accept default implicit
                // intents. Each match is then checked for the Facebook app's package prefix.
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(fbIntent, PackageManager.MATCH_DEFAULT_ONLY);

                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    if (resolveInfo.activityInfo.packageName.startsWith("com.facebook.katana")) {
                        // Pinning the class sends the share straight to that app, without a
                        // chooser.
                        fbIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    startActivity(fbIntent);
                } else {
                    // Without the app, the post link is appended as the u parameter of the web
                    // sharer page, which opens in a browser.
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + news.getLink();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

                    startActivity(intent);
                }

            } catch (Exception e) {
                Toast.makeText(ctx, "Some Problem Occur", Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == twitter.getId()) {


            try {
                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                tweetIntent.setType("text/plain");

                PackageManager packManager = getPackageManager();
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    // Same lookup as the Facebook branch, matching the Twitter app's package
                    // prefix instead.
                    if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                        tweetIntent.setClassName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    startActivity(tweetIntent);
                } else {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    // Without the app, the link becomes the text parameter of the web tweet page.
                    i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + news.getLink()));
                    startActivity(i);
                }
            } catch (Exception e) {
                Toast.makeText(ctx, "Some Problem Occur", Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == email.getId()) {

            try {
                // ACTION_SENDTO with a mailto URI restricts the chooser to email apps, with a
                // fixed recipient already filled in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "recipient@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Portal News");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, news.getLink());
                startActivity(Intent.createChooser(emailIntent, "Send via..."));
            } catch (Exception e) {
                Toast.makeText(ctx, "Some Problem Occur While Sending Email", Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == whtsapp.getId()) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sending News Link");
                sendIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
                sendIntent.setType("text/plain");
                // setPackage targets only WhatsApp. If it is not installed, startActivity throws
                // ActivityNotFoundException, and the catch shows the toast.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);

            } catch (Exception e) {
                Toast.makeText(ctx, "WhatsApp not Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Bookmarks the current post and does nothing if none is shown. A returned 0 is treated as an
     * existing bookmark, and any other id as a new one.
     */
    public void setData() {
        if (news != null) {
            DbAdapter dbAdapter = DbAdapter.getInstance(ctx);
            Long id = dbAdapter.setFavouriteList(news);
            if (id == 0) {
                Toast.makeText(ctx, "Bookmark already exists", Toast.LENGTH_LONG).show();
            }
            if (id != 0)
                Toast.makeText(ctx, "Bookmark saved", Toast.LENGTH_LONG).show();
        }
    }

    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    View mCustomView;
    FrameLayout customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    public View view;

    private ArrayList<String> videoUrlList;

    /**
     * Only stores the given view in the public view field.
     */
    public void showVideo(View view) {
        this.view = view;
    }

    /**
     * Looks up the category name for the post's first category id, stores it on the bean and shows
     * it in the header. Failures are only logged and leave the header unchanged.
     */
    private void getCategoryName(final NewsBean news) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/categories/" + news.getCategory_id();
            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        news.setCategory(root.getString("name"));
                                        header.setText(news.getCategory());
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
