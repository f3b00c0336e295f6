// Stand-in for the output framework: the index of a table cell.
package com.qualara.ac.output.common;

public class IndexGenerator {

    /**
     * The cell's row-major index, as text.
     */
    public static String getCellIndexString(int column, int row, int columnCount, int rowCount) {
        return String.valueOf(row * columnCount + column);
    }
}
