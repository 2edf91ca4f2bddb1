/*
 * Immutable holder of a grid's row and column counts for one item count, built by
 * GridUtil.getGridPattern; itemNum is kept only for toString.
 */
package com.lv.imanara.core.base.util;

public class GridPattern {
    public final int rowNum;
    public final int colNum;
    private final int itemNum;

    GridPattern(final int itemNum, final int rowNum, final int colNum) {
        this.itemNum = itemNum;
        this.rowNum = rowNum;
        this.colNum = colNum;
    }

    @Override
    public String toString() {
        return "GridPattern [itemNum=" + itemNum + ", rowNum=" + rowNum +
                ", colNum=" + colNum + "]";
    }
}
