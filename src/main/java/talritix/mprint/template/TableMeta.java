package talritix.mprint.template;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * A table for a print template, written into the field map: 999 = number of rows with the head,
 * 200001 = number of columns, 100001 + j = head cell j, 100101 + i * 100 + j = cell j of row i.
 * Columns are removed by their index as added; the rest close up.
 */
public class TableMeta {

    private List<String> head = new ArrayList<>();
    private final List<List<String>> lines = new ArrayList<>();
    private final TreeSet<Integer> removed = new TreeSet<>();

    public TableMeta setHead(String... cells) {
        head = Arrays.asList(cells);
        return this;
    }

    public TableMeta addLine(String... cells) {
        lines.add(Arrays.asList(cells));
        return this;
    }

    public TableMeta remove(int column) {
        removed.add(column);
        return this;
    }

    private List<String> kept(List<String> cells) {
        List<String> out = new ArrayList<>();
        for (int j = 0; j < cells.size(); j++) {
            if (!removed.contains(j)) {
                out.add(cells.get(j) == null ? "" : cells.get(j));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public SparseArray calRet(SparseArray array) {
        List<String> headCells = kept(head);
        array.put(999, String.valueOf(lines.size() + 1));
        array.put(200001, String.valueOf(headCells.size()));
        for (int j = 0; j < headCells.size(); j++) {
            array.put(100001 + j, headCells.get(j));
        }
        for (int i = 0; i < lines.size(); i++) {
            List<String> cells = kept(lines.get(i));
            for (int j = 0; j < cells.size(); j++) {
                array.put(100101 + i * 100 + j, cells.get(j));
            }
        }
        return array;
    }
}
