package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (stubs/server): the in-memory store every endpoint shares. Rows are maps kept in
 * named tables; add() gives a row an "id" when it has none.
 */
public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** The live rows of a table (created empty on first use). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public synchronized Map<String, Object> add(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.putIfAbsent("id", String.valueOf(nextId()));
        table(table).add(copy);
        return copy;
    }

    /** An uploaded image kept in "images" under its type, with its path (type/id) and file name (id.jpg). */
    public Map<String, Object> image(String type, byte[] bytes) {
        Map<String, Object> image = add("images", Map.of("type", type, "bytes", bytes));
        image.put("path", type + "/" + image.get("id"));
        image.put("name", image.get("id") + ".jpg");
        return image;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        return first(table, row -> value != null && String.valueOf(value).equals(String.valueOf(row.get(field))));
    }

    public synchronized Map<String, Object> first(String table, Predicate<Map<String, Object>> test) {
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
