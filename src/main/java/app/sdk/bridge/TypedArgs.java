package app.sdk.bridge;

/**
 * 类型码及参数
 */
public class TypedArgs {
    // 参数组
    public Object[] args;
    // 类型码
    public int code;

    /**
     * 构造方法
     */
    public TypedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    /**
     * 获取参数
     *
     * @return 参数组
     */
    public Object[] getArgs() {
        return args;
    }

    /**
     * 获取类型码
     *
     * @return code
     */
    public int getCode() {
        return code;
    }
}
