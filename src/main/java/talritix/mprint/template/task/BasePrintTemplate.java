/*
 * Base for print layouts that fill one PrintTask with elements and layout settings through chained
 * protected setters, which a subclass calls from generate. generateJson runs generate and then
 * serializes whatever the current task holds. buildResult gathers field values from the given
 * object with a fresh PrintTemplateBuilder, replaces the task with a new one, and passes the
 * fields through the optional interceptor. A subclass should therefore call buildResult before
 * adding elements, not after.
 */
package talritix.mprint.template.task;

import android.util.SparseArray;

import androidx.annotation.CallSuper;

import app.print3.PrintTemplateBuilder;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.PrintTask;
import talritix.mprint.template.element.Element;

import org.json.JSONObject;

public abstract class BasePrintTemplate {

    /**
     * Replaced only by resetTask; without a reset, repeated generate calls append to the same
     * element list.
     */
    private PrintTask task = null;
    private PrintInterceptor interceptor = null;

    /**
     * The task exists from construction, so setters work before any reset; a null interceptor
     * means buildResult returns the collected fields unchanged.
     */
    public BasePrintTemplate(PrintInterceptor interceptor) {
        task = new PrintTask();
        this.interceptor = interceptor;
    }

    /**
     * 添加元素
     */
    protected <T extends Element> BasePrintTemplate addElement(T element) {
        task.mElements.add(element);
        return this;
    }

    /**
     * 重置task
     */
    protected BasePrintTemplate resetTask() {
        task = new PrintTask();
        return this;
    }

    /**
     * Returns null unless a subclass overrides it; generateJson does not call it.
     */
    protected byte[] buildBytes() {
        return null;
    }

    public abstract void generate(Object object);

    /**
     * Serializes the task as it stands once generate returns, so any reset done inside generate
     * has already taken effect.
     */
    public JSONObject generateJson(Object object) {
        generate(object);
        return task.getJSON();
    }

    /**
     * 设置行列布局
     */
    protected BasePrintTemplate setArrangeType(int arrangeType) {
        task.mArrangeType = arrangeType;
        return this;
    }

    protected void setInstruct(int instruct) {
        task.mInstruct = instruct;
    }

    /**
     * 设置行间距
     */
    protected BasePrintTemplate setLineSpacing2(int lineSpacing) {
        task.mLineSpacing = lineSpacing;
        return this;
    }

    /**
     * 设置电子面单尺寸
     */
    protected BasePrintTemplate setSize(final int width, final int height) {
        task.mWidth = width;
        task.mHeight = height;
        return this;
    }

    /**
     * 设置电子面单尺寸(outWidth 未使用)
     */
    protected BasePrintTemplate setSizeExtended(final int width, final int height, final int outWidth) {
        task.mWidth = width;
        task.mHeight = height;
        return this;
    }

    /**
     * 开启<流指令>开关
     */
    protected void enableStreamSwitch() {
        task.mStreamSwitch = true;
    }

    /**
     * 构建排版数据
     */
    @CallSuper
    protected SparseArray<String> buildResult(Object object) {
        // 搜集打印数据
        final SparseArray<String> fields = new PrintTemplateBuilder()
                .clear()
                .fillFromAnnotations(object)
                .getFields();
        // 重置排版参数
        resetTask();
        // 数据二次处理
        return (interceptor == null) ? fields : interceptor.intercept(fields);
    }

}
