/*
 * Data holder for one ads-list entry: title, icon name, link, description and an optional drawable
 * resource id, read by AdepterForAds.
 */
package com.torteren.hack.prank;

public class Ads {
    private String Title,Icon,Link,Disc;
    /**
     * Boxed so null can mean no local drawable, which sends AdepterForAds to the remote icon.
     */
    private Integer RIcon;


    public String getDisc() {
        return Disc;
    }

    public void setDisc(String disc) {
        Disc = disc;
    }

    public Integer getRIcon() {
        return RIcon;
    }

    public void setRIcon(Integer RIcon) {
        this.RIcon = RIcon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }


    public static final String A4 = "8fc19dv";

}
