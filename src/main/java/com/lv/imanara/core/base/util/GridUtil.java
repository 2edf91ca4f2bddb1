package com.lv.imanara.core.base.util;

public class GridUtil {
    private GridUtil(){}

    /**
     * Each entry is {columns, rows} for the item count equal to its index. Columns times rows
     * always covers the count. For example, 7 items give 4 columns by 2 rows, leaving one cell
     * empty.
     */
    private static final int[][] PATTERN = {
            { 0, 0 }, // itemNum=0
            { 1, 1 }, // itemNum=1
            { 2, 1 }, // itemNum=2
            { 3, 1 }, // itemNum=3
            { 2, 2 }, // itemNum=4
            { 5, 1 }, // itemNum=5
            { 3, 2 }, // itemNum=6
            { 4, 2 }, // itemNum=7
            { 4, 2 }, // itemNum=8
            { 3, 3 }, // itemNum=9
            { 5, 2 }, // itemNum=10
            { 4, 3 }, // itemNum=11
            { 4, 3 }, // itemNum=12
            { 5, 3 }, // itemNum=13
            { 5, 3 }, // itemNum=14
            { 5, 3 }, // itemNum=15
            { 4, 4 }, // itemNum=16
            { 6, 3 }, // itemNum=17
            { 6, 3 }, // itemNum=18
            { 5, 4 }, // itemNum=19
            { 5, 4 }, // itemNum=20
    };

    /**
     * ボタン個数に応じた行数・列数のパターンを返します。<br>
     * 対応していない個数の場合はnullを返します。<br>
     * <br>
     * 例: <br>
     * 入力: 5 <br>
     * 出力: GridPatternオブジェクト <br>
     *       >>> this.rowNum == 1<br>
     *       >>> this.colNum == 5<br>
     *
     * @param inputNum ボタン個数
     * @return グリッドのパターン
     */
    public static GridPattern getGridPattern(final int inputNum) {
        // Counts of 21 or more have no pattern and return null. A count of 0 gives 0 rows by 0
        // columns.
        if (PATTERN.length <= inputNum) {
            return null;
        }

        // Index 1 is rows and index 0 is columns, matching the constructor order (itemNum, rowNum,
        // colNum).
        return new GridPattern(inputNum, PATTERN[inputNum][1], PATTERN[inputNum][0]);
    }

    /**
     * @deprecated getGridPattern を使ってください。
     */
    @Deprecated
    public static GridPattern calculateColAndRow(final int inputNum) {
        return getGridPattern(inputNum);
    }
}
