/*
 * Shows one news post passed in the launching intent under "News". Its HTML body is restyled with
 * Jsoup to fit the screen width and rendered in a WebView, and other posts from the same category
 * are listed below it. onCreate fills the header, title, date and lead image, then getData fetches
 * that category's posts. inflateView adds a row for each post except the current one, and
 * getDetailsOfPost requests each row's featured image separately. Tapping a row calls showData,
 * which swaps the shown post in place and rebuilds the rows. The news field and currentId hold the
 * post on screen; sharing, bookmarking and row filtering all read them.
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
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.buzznigeria.fragment.VideoFragment;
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
 * The activity is its own click listener, so every view registered in initView reaches onClick,
 * which tells them apart by comparing view ids.
 */
public class SelectHomeActivity extends FragmentActivity implements View.OnClickListener {

    RelativeLayout mainLayout;
    WebView webView;
    WebChromeClient.CustomViewCallback customViewCallback;
    TextView more;
    FrameLayout customViewContainer;
    View mCustomView;
    ScrollView scrollView;
    LinearLayout llayout,youTubeLayout,latestPost;
    TextView lblCategory[],lblTitle[],lblTime[],title,header;
    /**
     * Ten slots are allocated, matching the per_page=10 request in getData.
     */
    ImageView[] imageView = new ImageView[10];
    /**
     * Indexed by position in newsList, not by row order, so getImagelink(i) can find the row built
     * for newsList entry i; the slot of the current post is not filled.
     */
    View[] myView = new View[10];
    RelativeLayout back;
    ImageView image,email,fb,fav,twitter,whtsapp;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private Button send;
    private Context ctx;
    private TextView txtDetails;
    ArrayList<String> videosrc;
    private ArrayList<String> videoUrlList;
    NewsBean news = null;
    private boolean isPaused = false;
    private boolean isBack = false;
    TextView date, writer, relatedPost;
    private RecyclerView recyclerView;
    ListView listComments;
    String CategoryKey;
    public View view;
    Bundle bundle;
    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    /**
     * Index 0 is blank so the month number parsed from a date maps straight to its label: "03"
     * parses to 3, giving "Mar".
     */
    String[] month={"", "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private ArrayList<NewsBean> newsList;
    /**
     * Id of the post on screen; inflateView and getDetailsOfPost skip the list entry with this id.
     */
    String currentId;
    /**
     * Row height in pixels for the related-post list; 250 is used until the header image has been
     * measured.
     */
    private int imageHeight=250;

    @Override
    protected void onPause() {
        this.isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void hideScroll() {
        findViewById(R.id.scrolllayout).setVisibility(View.GONE);
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "ClickableViewAccessibility"})

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which takes the "Category" string from this bundle.
        bundle=getIntent().getExtras();
        setContentView(R.layout.activity_selecthome);
        ctx = this;
        initView();

        // The "News" extra must hold a serialized NewsBean, as every later step dereferences news.
        news=(NewsBean)bundle.getSerializable("News");
        currentId=news.getId();

      // JavaScript and plugins are switched on for embedded iframes, and the chrome client is
      // attached so full-screen requests from them reach onShowCustomView.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      mWebChromeClient = new myWebChromeClient();
      webView.setWebChromeClient(mWebChromeClient);

        Document doc = Jsoup.parse(Common.filterString(news.getContent()));
        // Injects a head rule that makes every link green at 15px.
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        // The ~= selector is a case-insensitive regex find on src, so any image URL containing
        // .png, .jpg, .jpeg or .gif matches, including one with a query string after the
        // extension.
        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        Elements iframes = doc.getElementsByTag("iframe");
        Elements anchor = doc.getElementsByTag("a");
        Elements bquotes = doc.getElementsByTag("blockquote");

        for (Element ibquotes : bquotes) {
            ibquotes.attr("style","color: grey");
        }
        for (Element ianchor : anchor) {
            ianchor.attr("style","link: green");
        }
        for (Element iframe : iframes) {
            // Blanking the fixed size leaves max-width:100% as the only constraint, so embeds
            // shrink to the screen width; each src is also collected into videosrc.
            iframe.attr("height","");
            iframe.attr("width","");
            videosrc.add(iframe.attr("src"));
            iframe.attr("style","max-width:100%");
        }
        for (Element image : images) {
            image.attr("height","");
            image.attr("width","");
            image.attr("style","max-width:100%");

            // Caption wrappers whose parent div id contains "attachment" carry a pixel width in
            // their inline style. That style is swapped for max-width:100% so a wrapper such as
            // width: 610px cannot stretch the page wider than the screen.
            Element div = image.parent();
            if(div.tagName().equals("div") && div.attr("id").contains("attachment") && div.attr("style").contains("px")){
                div.attr("style", "max-width:100%");
            }
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Loads the rewritten markup from a string with no base URL instead of loading the post's
        // address.
        webView.loadDataWithBaseURL(null, doc.toString(),
                "text/html", "utf-8", null);

        title.setText(""+Html.fromHtml(news.getTitle()));
        header.setText(Html.fromHtml(news.getCategory()));


        // Expects the date to start with YYYY-MM-DD. A value with month 03 becomes "DD Mar YYYY";
        // a value shorter than ten characters throws from substring.
        String[] date1= news.getDate().substring(0,10).split("-");
        String dte=date1[2]+" "+month[Integer.parseInt(date1[1])]+" "+date1[0];
        date.setText(dte);

        if(news.getImage_path() != "") {


            // Ion shows the app mipmap while loading and keeps it if the load fails.
            Ion.with(image)
                    .placeholder(R.mipmap.buzznigeria)
                    .error(R.mipmap.buzznigeria)
                    .load(news.getImage_path());
        }


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view,
                                       String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description,
                                        String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http links open in a separate activity
                boolean b = false;
                // Only plain http links are diverted to ViewLinkActivity; returning true stops the
                // WebView from navigating, while https and other schemes return false and load
                // inside the WebView.
                if (url != null && url.startsWith("http://")) {

                    Intent intent = new Intent(SelectHomeActivity.this,
                            ViewLinkActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                    b = true;

                }

                return b;

            }

        });

        // Runs last because the request URL is built from news.getCategory_id().
        getData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //height of imageView
        imageHeight=image.getHeight();
    }

    /**
     * Replays onCreate's rendering for newsList entry x, except that the category header is left
     * as it was. x must be a valid index into the current newsList.
     */
    public void showData(int x){

        news=newsList.get(x);
        // Updating currentId first makes the rebuilt list leave out the newly shown post and
        // include the one shown before.
        currentId=news.getId();
        Document doc = Jsoup.parse(Common.filterString(news.getContent()));
        doc.head().append("<style \"text/css\">a{color: green; font-size: 15px}</style>");
        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        Elements iframes = doc.getElementsByTag("iframe");
        Elements anchor = doc.getElementsByTag("a");
        Elements bquotes = doc.getElementsByTag("blockquote");

        for (Element ibquotes : bquotes) {
            ibquotes.attr("style","color: grey");
        }
        for (Element ianchor : anchor) {
            ianchor.attr("style","link: green");
        }
        for (Element iframe : iframes) {
            iframe.attr("height","");
            iframe.attr("width","");
            videosrc.add(iframe.attr("src"));
            iframe.attr("style","max-width:100%");
        }
        for (Element image : images) {
            image.attr("height","");
            image.attr("width","");
            image.attr("style","max-width:100%");

            Element div = image.parent();
            if(div.tagName().equals("div") && div.attr("id").contains("attachment") && div.attr("style").contains("px")){
                div.attr("style", "max-width:100%");
            }
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, doc.toString(),
                "text/html", "utf-8", null);

        title.setText(""+Html.fromHtml(news.getTitle()));
        String[] date1= news.getDate().substring(0,10).split("-");
        String dte=date1[2]+" "+month[Integer.parseInt(date1[1])]+" "+date1[0];
        date.setText(dte);

        if(news.getImage_path() != "") {

            Ion.with(image)
                    .placeholder(R.mipmap.buzznigeria)
                    .error(R.mipmap.buzznigeria)
                    .load(news.getImage_path());
        }

        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // inflateView only adds rows, so the old rows must be cleared first or every tap would
        // append a duplicate list.
        latestPost.removeAllViews();

        inflateView();
        // Image requests are issued again because the rows were recreated and the new views have
        // no images yet.
        getDetailsOfPost();

    }


    /**
     * Must run after setContentView and after bundle is assigned, since it looks up views and
     * reads the Category extra.
     */
    private void initView(){

        lblCategory=new TextView[10];
        lblTitle=new TextView[10];
        lblTime=new TextView[10];
        webView = (WebView)findViewById(R.id.txtmainnews);
        customViewContainer = (FrameLayout)findViewById(R.id.customViewContainer);
        scrollView = (ScrollView)findViewById(R.id.scrolllayout);
        llayout = (LinearLayout)findViewById(R.id.linearlayout);
        mainLayout = (RelativeLayout)findViewById(R.id.mainlayout);
        latestPost=(LinearLayout)findViewById(R.id.layout_latestpost);
        CategoryKey=bundle.getString("Category");

        relatedPost=(TextView)findViewById(R.id.relatedpost);
        back=(RelativeLayout)findViewById(R.id.iconback);
        header=(TextView)findViewById(R.id.header);
        image=(ImageView)findViewById(R.id.img);
        title=(TextView)findViewById(R.id.title);
        writer=(TextView)findViewById(R.id.txtwriter);
        date=(TextView)findViewById(R.id.txtdate);
        more=(TextView)findViewById(R.id.txtmore);
        fb=(ImageView)findViewById(R.id.iconfb);
        email=(ImageView)findViewById(R.id.iconmail);
        twitter=(ImageView)findViewById(R.id.icontweet);
        whtsapp=(ImageView)findViewById(R.id.iconwhtsapp);
        fav=(ImageView)findViewById(R.id.iconfav);
        listComments=(ListView)findViewById(R.id.listcomment);
        send=(Button)findViewById(R.id.btnsend);
        // Created here so the iframe loop in onCreate has a list to add to.
        videosrc=new ArrayList<>();


        back.setOnClickListener(this);
        fb.setOnClickListener(this);
        email.setOnClickListener(this);
        twitter.setOnClickListener(this);
        whtsapp.setOnClickListener(this);
        fav.setOnClickListener(this);
        more.setOnClickListener(this);
        send.setOnClickListener(this);

        // Posting defers the read until after layout; before that getHeight returns 0.
        image.post(new Runnable() {
            @Override
            public void run() {
                imageHeight=image.getHeight();
            }
        });




    }

    private class myWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Hides both article layouts so the full-screen view fills the screen, and keeps the
            // view and its callback for onHideCustomView.
            llayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            mCustomView = view;
            customViewContainer.addView(view);
            customViewCallback = callback;

        }
        @Override
        public void onHideCustomView() {
            // Nothing is shown, so there is no view to remove and no callback to fire.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            customViewContainer.removeView(mCustomView);
            // The WebView is told the custom view is gone before the reference is cleared, which
            // lets a later onShowCustomView succeed.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
            customViewContainer.setVisibility(View.GONE);
            llayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declares no overrides, so it behaves like a plain WebViewClient.
     */
    private class myWebViewClient extends WebViewClient {
    }



    private void inflateView() {
        // Rows are inflated at imageHeight so each list item matches the header image height
        // measured on screen.
        for (int i = 0; i<newsList.size(); i++) {
            // every post except the one currently shown is listed below it

            final NewsBean nws = newsList.get(i);
            if(!nws.getId().equals(currentId)) {
                myView[i] = LayoutInflater.from(this).inflate(R.layout.home_list_item, null);
                myView[i].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
                latestPost.addView(myView[i]);

                myView[i].setTag(myView[i].getId(), i);

                TextView lblCategory = (TextView) myView[i].findViewById(R.id.lblCategory);
                TextView lblTitle = (TextView) myView[i].findViewById(R.id.lblTitle);
                TextView lblTime = (TextView) myView[i].findViewById(R.id.lblTime);

                lblCategory.setText("" + Html.fromHtml(CategoryKey));
                // Posts parsed in getData carry only a category id, so the intent's category name
                // is written into each bean for later use.
                newsList.get(i).setCategory(CategoryKey);

                String[] date1 = nws.getDate().substring(0, 10).split("-");
                String date = date1[2] + " " + month[Integer.parseInt(date1[1])] + " " + date1[0];

                lblTime.setText(date);
                lblTitle.setText("" + Html.fromHtml(nws.getTitle()));
                // A final copy of the index is captured so each row's listener shows its own post.
                final int x = i;
                myView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showData(x);
                    }
                });

            }
        }
    }



    public void getData() {
        // When offline nothing is requested and no message is shown.
        if (Common.isConnected(ctx)) {

            Common.showProgress(ctx);

            // Asks for the first page of ten posts from the current post's category.
            String url = "https://news.example/wp-json/wp/v2/posts?filter[cat]=" + news.getCategory_id() + "&page=1&per_page=10";

            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);

                            Log.d("onComplete", "home fragment");
                            // Hides the progress indicator again if Common still reports it as
                            // loading.
                            if (Common.isLoading(ctx)) {
                                Common.hideProgress(ctx);
                            }
                            if (e == null) {

                                // Bodies of 20 characters or fewer, such as an empty JSON array
                                // "[]", are treated as no results and trigger the toast.
                                if (result != null && result != "" && result.length()>20) {

                                    // Each successful fetch replaces the list rather than
                                    // appending to it.
                                    newsList = new ArrayList<>();

                                    try {
                                        JSONArray root = new JSONArray(result);
                                        for (int i = 0; i < root.length(); i++) {
                                            JSONObject post = root.getJSONObject(i);

                                            NewsBean news = new NewsBean();

                                            news.setId(post.getInt("id") + "");
                                            news.setDate(post.getString("date"));
                                            news.setTitle(post.getJSONObject("title").getString("rendered"));
                                            news.setContent(post.getJSONObject("content").getString("rendered"));
                                            news.setLink(post.getString("link"));
                                            // Only the first category id is kept. A post with an
                                            // empty categories array throws here and ends parsing,
                                            // but posts already added are kept and still shown,
                                            // because the size check runs after the catch.
                                            news.setCategory_id(post.getJSONArray("categories").getInt(0) + "");
                                            news.setAuthor_id(post.getInt("author") + "");

                                            news.setFeatured_media_id(post.getInt("featured_media") + "");

                                            newsList.add(news);

                                        }


                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                    // An empty parse leaves the screen with no related rows and no
                                    // message.
                                    if (newsList.size() > 0) {
                                        inflateView();
                                        getDetailsOfPost();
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
        }
    }

    /**
     * Starts one media request per listed post, skipping the shown one, so index i here is the
     * same i used for the row in myView.
     */
    private void getDetailsOfPost(){
        for(int i = 0; i< newsList.size(); i++) {

            if(!newsList.get(i).getId().equals(currentId)) {
                getImagelink(i);
            }
        }

    }

      private void getImagelink(final int i){
        // Fetches the media record for the post's featured_media_id and reads the medium image URL
        // from media_details.sizes.medium.source_url.
        if (Common.isConnected(ctx)) {

           String url = "https://news.example/wp-json/wp/v2/media/" + newsList.get(i).getFeatured_media_id();



            Ion.with(this)
                    .load(url)
                    .setTimeout(50000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {

                            Log.d("onComplete", "home fragment");
                            // Every completed image request hides the progress indicator, whether
                            // or not it succeeded.
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if(result != null && result != "") {

                                    try {
                                        JSONObject root = new JSONObject(result);

                                        // The value is discarded, but getString throws if
                                        // media_type is absent, so records without it are skipped
                                        // like any other JSON failure.
                                        root.getString("media_type");
                                        JSONObject mediadetailsObj = root.getJSONObject("media_details");
                                        JSONObject sizesObj = mediadetailsObj.getJSONObject("sizes");
                                        JSONObject mediumObj = sizesObj.getJSONObject("medium");

                                        String  imgurl=mediumObj.getString("source_url");


                                        // Storing the path in the bean lets showData use it as the
                                        // header image if this row is tapped later.
                                        newsList.get(i).setImage_path(imgurl);

                                        ImageView image=(ImageView)myView[i].findViewById(R.id.imageView);

                                        if(newsList.get(i).getImage_path() != "") {

                                            // Uses the bg mipmap while loading and the app icon if
                                            // the image cannot be fetched.
                                            Ion.with(image)
                                                    .placeholder(R.mipmap.bg)
                                                    .error(R.mipmap.app_icon)
                                                    .load(newsList.get(i).getImage_path());
                                        }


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
    private void performClick(){

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == fav.getId()) {
            setData();
        }

        if (v.getId() == back.getId()) {
            finish();
        }

        if (v.getId() == fb.getId()) {
         try {
            Intent fbIntent = new Intent(Intent.ACTION_SEND);

            fbIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
            fbIntent.setType("text/plain");
            boolean facebookAppFound = false;
            // Lists the activities that accept a text/plain ACTION_SEND and targets the first one
            // whose package name starts with the given prefix. If none matches, the link is opened
            // in the browser's web share page instead.
            List<ResolveInfo> matches = ctx.getPackageManager().queryIntentActivities(fbIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.startsWith("com.facebook.katana")) {
                    fbIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    facebookAppFound = true;
                    break;
                }
            }
            if (!facebookAppFound) {

                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + news.getLink();
                Intent ifb = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                startActivity(ifb);
            } else {
                startActivity(fbIntent);
            }
        }
        catch (Exception e){
            // Any failure in this branch, such as no activity handling the intent, ends in a toast
            // instead of a crash.
            Toast.makeText(ctx,"Some Problem Occur",Toast.LENGTH_LONG).show();
        }

        }

        if (v.getId() == twitter.getId()) {

         try{
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, news.getLink());
            tweetIntent.setType("text/plain");

            PackageManager packManager = ctx.getPackageManager();
            // Uses the same lookup as the branch above: pick a matching installed app, or fall
            // back to the web intent page with the link as its text.
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);

            boolean resolved = false;
            for(ResolveInfo resolveInfo: resolvedInfoList){
                if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                    tweetIntent.setClassName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name );
                    resolved = true;
                    break;
                }
            }
            if(resolved){
                startActivity(tweetIntent);
            }else{
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + news.getLink()));
                startActivity(i);
            }
        }
        catch (Exception e){
            Toast.makeText(ctx,"Some Problem Occur",Toast.LENGTH_LONG).show();
        }

        }
        if (v.getId() == email.getId()) {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the recipient is
            // fixed and the body is the post link.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","user@mail.example", null));

            email.putExtra(Intent.EXTRA_SUBJECT, "Headline News");
            email.putExtra(Intent.EXTRA_TEXT, news.getLink());

            startActivity(Intent.createChooser(email, "Send via..."));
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
            // Pinning the package means startActivity throws when that app is missing, which the
            // catch turns into the "not Available" toast.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(ctx, "WhatsApp not Available", Toast.LENGTH_LONG).show();
        }

        }
    }

    /**
     * Saves the post on screen as a bookmark. A returned id of 0 is reported as an existing
     * bookmark and any other id as saved; nothing happens when news is null.
     */
    public void setData() {

        if (news != null) {
            DbAdapter dbAdapter = DbAdapter.getInstance(ctx);
            Long id = dbAdapter.setFavouriteList(news);

            if (id == 0) {
                Toast.makeText(ctx,
                        "Bookmark already exists", Toast.LENGTH_LONG)
                        .show();
            }
            if (id != 0) {
                Toast.makeText(ctx, "Bookmark saved", Toast.LENGTH_LONG)
                        .show();
            }

        }

    }

    /**
     * Keeps the clicked view and replaces the contents of customViewContainer, the same container
     * used for WebView full-screen video, with a new VideoFragment.
     */
    public void showVideo(View view) {
        this.view = view;

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.customViewContainer, new VideoFragment())
                .commit();
    }
}
