/*
 * Holds one selectable option with a drawable id, a checked flag and two color ids. The drawable
 * id is fixed once the object is built, while the flag and both colors can be changed afterwards.
 */
package com.braredor.scan.scanningking.bean;

public class PostilBean {
    /**
     * Has no setter, so only a constructor assigns it.
     */
    private int drawableId;

    private boolean isChecked;

    /**
     * The three-argument constructor leaves this at 0, so 0 means it was not supplied.
     */
    private int aColorId;

    private int colorId;

    public int getDrawableId() {
        return drawableId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getaColorId() {
        return aColorId;
    }

    public void setaColorId(int aColorId) {
        this.aColorId = aColorId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public PostilBean(int drawableId, boolean isChecked, int colorId, int aColorId) {
        this.drawableId = drawableId;
        this.isChecked = isChecked;
        this.colorId = colorId;
        this.aColorId = aColorId;
    }

    /**
     * aColorId stays 0 with this constructor.
     */
    public PostilBean(int drawableId, boolean isChecked, int colorId){
        this.drawableId = drawableId;
        this.isChecked = isChecked;
        this.colorId = colorId;
    }
}
