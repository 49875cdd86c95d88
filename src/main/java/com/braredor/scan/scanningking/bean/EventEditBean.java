/*
 * Carries a list of file items, a single file item and a position together as one object. All
 * three start as null or 0 and change only through the setters or direct public field access.
 */
package com.braredor.scan.scanningking.bean;

import com.braredor.common.weight.model.FileItemTableModel;

import java.util.List;

public class EventEditBean {
    public List<FileItemTableModel> fileItemTableModelList;
    public FileItemTableModel fileItemTableModel;

    /**
     * Read and written through getPosition and setPosition, whose names drop the m prefix.
     */
    public int mPosition;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public List<FileItemTableModel> getFileItemTableModelList() {
        return fileItemTableModelList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this bean.
     */
    public void setFileItemTableModelList(List<FileItemTableModel> fileItemTableModelList) {
        this.fileItemTableModelList = fileItemTableModelList;
    }

    public FileItemTableModel getFileItemTableModel() {
        return fileItemTableModel;
    }

    public void setFileItemTableModel(FileItemTableModel fileItemTableModel) {
        this.fileItemTableModel = fileItemTableModel;
    }
}
