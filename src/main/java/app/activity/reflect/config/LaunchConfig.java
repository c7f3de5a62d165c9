/*
 * Plain data holder for one notice, with getters and setters and no checks of its own. flags and
 * index carry whatever value was set, and any int field left unset reads 0, since none has an
 * initializer.
 */
package app.activity.reflect.config;

/**
 * One server notice of {@link NoticeDialogManager}: its key (className), title (name), text (methodName),
 * type, show rule (flags: 1001 once ever, 1002 once a day, 1003 up to {@code level} times) and button
 * (index: 1 exits the game, 2 goes to the next notice).
 */
public class LaunchConfig {
    private String className;
    private String name;
    private String methodName;
    private int type;
    private int flags;
    /**
     * Counts shows only when flags is 1003, so any other rule leaves it unused.
     */
    private int level;
    /**
     * Any value other than 1 or 2 has no action named by the class comment.
     */
    private int index;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
