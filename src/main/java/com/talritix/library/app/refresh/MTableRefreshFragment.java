/*
 * Fragment counterpart of the table refresh screen: an MTable shares the fragment's RecyclerView
 * and formats rows through getCellTexts. The table field stays null until setTable runs, so
 * setData, setTableCell, setChoiceMode and setTableMode need setTable to have run first. While the
 * base reports a pending refresh, setData rebuilds the table rows from the incoming page before
 * handing that page to RefreshFragment2.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.DrawableRes;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.widget.MTable;

import java.util.ArrayList;

public abstract class MTableRefreshFragment extends RefreshFragment2 implements TableRefreshView {

    private MTable table = null;
    private int tableMode = 1;

    @Override
    public void setData(ArrayList<?> datas, boolean hasMore, int... status) {
        // Rows are rebuilt only while a refresh is pending; other pages leave the table as is.
        if (isPendingRefresh()) {
            MTable.TableConfig config = table.config;
            config.clearRows();
            if (datas != null) {
                for (Object data : datas) {
                    config.addObject(data);
                }
            }
            config.build();
        }
        super.setData(datas, hasMore, status);
    }

    @Override
    public void setTableCell(int mode, @DrawableRes int wrapColor, @DrawableRes int errorColor) {
        // Calls the base directly so this class's setChoiceMode override does not redraw; a single
        // notifyTable follows the icon change.
        super.setChoiceMode(mode);
        table.setIcons(errorColor, wrapColor);
        table.notifyTable();
    }

    @Override
    public void setTable(MTable table) {
        this.table = table;
        this.table.setSelect(this);

        if (recyclerView == null) {
            // getActivity() supplies the context, so this needs the fragment to be attached.
            setRecyclerView(new RecyclerView(getActivity()));
        }
        this.table.attachRecycler(recyclerView);
        this.table.setTableShow(false);
        if (this.table.getParent() == null) {
            addView(this.table);
        }

        MTable.TableConfig config = createTableBuilder(this.table);
        config.formatter(new MTable.RowFormatter() {
            @Override
            public ArrayList<String> format(int index, Object node) {
                return getCellTexts(index, node);
            }
        });
        // Built after the formatter is set, so rows render through it.
        config.build();
    }

    @Override
    public void clearTable() {
        setTable(new MTable(getActivity()));
    }

    protected abstract MTable.TableConfig createTableBuilder(MTable table);

    protected abstract ArrayList<String> getCellTexts(int index, Object node);

    @Override
    public void setChoiceMode(int mode) {
        super.setChoiceMode(mode);
        table.notifyTable();
    }

    protected int getTableMode() {
        return tableMode;
    }

    protected MTable getTable() {
        return table;
    }

    protected void setTableMode(int mode) {
        if (tableMode == mode)
            return;
        tableMode = mode;

        // Only mode 2 shows the table; a call with the current mode returns early above.
        table.setTableShow(tableMode == 2);
    }
}
