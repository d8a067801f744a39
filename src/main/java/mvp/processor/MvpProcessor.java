/*
 * Annotation processor that turns BindAnnotation elements into generated Java sources. It groups
 * them into one MvpCodeGenerator per full name and attaches any ProvideAnnotation element whose
 * enclosing name matches a binding. The two maps are the only per-round state: init creates them,
 * and process empties them, collects bindings and then providers, and writes every generator
 * through the Filer. Providers can only attach to bindings collected earlier in the same round,
 * which is why collectBindings calls collectProviders last.
 */
package mvp.processor;

import annotation.BindAnnotation;
import annotation.ProvideAnnotation;

import com.talritix.mvp.compiler.model.InterfaceElementInfo;
import com.talritix.mvp.compiler.model.MvpCodeGenerator;
import com.talritix.mvp.compiler.model.MvpInterfaceInfo;
import com.google.auto.service.AutoService;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

@AutoService(Processor.class)
public class MvpProcessor extends AbstractProcessor {

    private Filer filer;
    private Elements elementUtils;
    //Map of module name to module.
    private Map<String, MvpCodeGenerator> modules;
    /**
     * Keyed by enclosing name, so a second bound element with the same enclosing name replaces the
     * first here, while both stay added to their generators.
     */
    private Map<String, MvpInterfaceInfo> bindings;

    private void collectBindings(RoundEnvironment roundEnv) {
        //得到所有被 annotation 标注的元素列表
        for (Element el : roundEnv.getElementsAnnotatedWith(BindAnnotation.class)) {
            MvpInterfaceInfo bindInfo = new MvpInterfaceInfo(el);
            // 获取已经存在的module,不存在则创建
            MvpCodeGenerator gen = getOrCreateModule(bindInfo.getFullName());
            gen.addInterface(bindInfo);
            //把绑定关系添加到集合中

            bindings.put(bindInfo.getEnclosingName(), bindInfo);
        }

        collectProviders(roundEnv);
    }

    /**
     * 收集 provide 方法，并关联到已收集的绑定信息
     */
    private void collectProviders(RoundEnvironment roundEnv) {
        for (Element el : roundEnv.getElementsAnnotatedWith(ProvideAnnotation.class)) {
            InterfaceElementInfo elementInfo = new InterfaceElementInfo(el);
            if (bindings.containsKey(elementInfo.getEnclosingName())) {
                // A provider with no matching binding is dropped, and with several providers for
                // one binding the last one iterated wins. The field is set on the same object that
                // was passed to addInterface.
                bindings.get(elementInfo.getEnclosingName()).elementInfo = elementInfo;
            }
        }

    }

    /**
     * 从缓存中获取module 没有就创建个
     */
    public MvpCodeGenerator getOrCreateModule(String qualifiedName) {
        MvpCodeGenerator gen = modules.get(qualifiedName);

        if (gen == null) {
            gen = new MvpCodeGenerator(elementUtils);
            // Modules is a TreeMap, so process writes the generators in key order.
            modules.put(qualifiedName, gen);
        }

        return gen;
    }


    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new LinkedHashSet<>();
        annotations.add(ProvideAnnotation.class.getCanonicalName());
        annotations.add(BindAnnotation.class.getCanonicalName());
        return annotations;
    }


    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }


    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);
        filer = env.getFiler();
        elementUtils = env.getElementUtils();
        modules = new TreeMap<>();
        bindings = new TreeMap<>();
    }


    @Override
    public boolean process(Set<? extends javax.lang.model.element.TypeElement> set, RoundEnvironment roundEnv) {
        //清除内存
        modules.clear();
        bindings.clear();
        // Starting from empty maps means generators from an earlier round are not written again.
        collectBindings(roundEnv);

        for (MvpCodeGenerator gen : modules.values()) {
            try {
                // An IOException for one generator is printed and the loop goes on; process still
                // returns true, claiming both annotation types.
                gen.buildJavaFile().writeTo(filer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return true;
    }


}
