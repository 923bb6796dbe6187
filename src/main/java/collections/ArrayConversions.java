package collections;

import java.util.ArrayList;
import java.util.List;

public final class ArrayConversions {

    private ArrayConversions() {
    }

    public static List<Character> toList(char[] chars) {
        ArrayList<Character> list = new ArrayList<>(chars.length);
        for (char c : chars) list.add(c);
        return list;
    }
}
