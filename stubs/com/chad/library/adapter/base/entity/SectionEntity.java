/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served): only the members this app calls. */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * An item of a sectioned list: either a header (isHeader, with its header text) or a row holding t.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
