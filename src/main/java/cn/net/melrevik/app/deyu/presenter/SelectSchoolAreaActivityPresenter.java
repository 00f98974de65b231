/*
 * Presenter contract that loads areas under an area id and saves a province and city.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface SelectSchoolAreaActivityPresenter extends AppPresenter {

    void loadSchoolAreas(String areaId);

    public void putSchoolArea(String provinId, String cityId);

}
