/*
 * View contract for the welcome screen: load an image by URL and route either to the main screen
 * or to the school-selection screen.
 */
package cn.net.melrevik.app.deyu.action;

public interface WelcomeActivityAction extends IAppAction {
    void loadImage(String url);

    void goMainUi();

    void goSelectSchoolUi();
}
