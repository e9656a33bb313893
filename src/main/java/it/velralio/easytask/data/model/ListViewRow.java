package it.velralio.easytask.data.model;

/**
 * Holds the data for one list row: an image and a title, both stored as int identifiers rather
 * than loaded images or text, plus a mutable selection flag.
 */
public class ListViewRow {

    private int mImageResource;
    /**
     * An int rather than a string, so whoever displays the row must turn it into text.
     */
    private int mTitle;
    private boolean mIsSelected;

    public ListViewRow(int imageResource, int title, boolean isSelected) {
        this.mImageResource = imageResource;
        this.mTitle = title;
        this.mIsSelected = isSelected;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public int getTitle() {
        return mTitle;
    }

    public void setImageResource(int imageResource) {
        this.mImageResource = imageResource;
    }

    public void setTitle(int title) {
        this.mTitle = title;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }
}
