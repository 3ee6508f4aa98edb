/*
 * One price quote. It carries its id, category, an int status, title and price, plus the share
 * title, text and link used when it is shared.
 */
package com.tellalin.nonferrousmetals.entity.offer;

/**
 * 报价
 */
public class OfferBean {

    private String id;
    private String category;
    /**
     * An int status, so a quote read without it reads as 0. No values are interpreted here.
     */
    private int status;
    private String title;
    /**
     * The price is a string, so it is shown as received and must be parsed before any arithmetic.
     */
    private String price;
    /**
     * These three share fields describe what a share of this quote shows and where it links.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
