/*
 * What a presenter drives on the web page screen: loading indicator, page loading, title and
 * closing.
 */
package webpage.geolocation;

public interface WebPageView {
    void showLoading();
    void hideLoading();
    void loadUrl(String url);
    void reload();
    String getUrl();
    void setTitle(String title);
    void finish();
}
