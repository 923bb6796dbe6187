// Заглушка: замена лаунчера из androidx.activity (такого имени нет ни в одном пакете реестра).
// launch(input) передаёт input зарегистрированному запросу.
package androidx.activity.result;

import java.util.function.Consumer;

public final class ActivityResultRegistry$SDQMcHPHZU {

    private final Consumer<Object> request;

    public ActivityResultRegistry$SDQMcHPHZU(Consumer<Object> request) {
        this.request = request;
    }

    public void launch(Object input) {
        request.accept(input);
    }
}
