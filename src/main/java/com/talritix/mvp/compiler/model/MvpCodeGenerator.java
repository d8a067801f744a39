/*
 * Builds, with JavaPoet, one class that implements every added MVP interface. Each overridden
 * method creates the paired service interface through NetTask and calls the service method at the
 * same position, passing the MVP method's non-callback parameters. The call runs on the io
 * scheduler, is observed on the main thread and is subscribed. The class is named after the first
 * interface's className plus _Mvp and is placed in that interface's package.
 */
package com.talritix.mvp.compiler.model;

import app.constants.ModuleNames;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import java.util.ArrayList;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.Elements;

public class MvpCodeGenerator {
    private Elements elementUtils;
    private ArrayList<MvpInterfaceInfo> interfaces;

    public MvpCodeGenerator(Elements elementUtils) {
        this.elementUtils = elementUtils;
        this.interfaces = new ArrayList<>();
    }

    public void reset() {

    }

    public void addInterface(MvpInterfaceInfo interfaceInfo) {
        interfaces.add(interfaceInfo);
    }

    /**
     * At least one interface must be added first, since the name and package come from
     * interfaces.get(0); those of any later interface are ignored.
     */
    public JavaFile buildJavaFile() {

        TypeSpec.Builder typeBuilder = TypeSpec.classBuilder(interfaces.get(0).className + "_Mvp").addModifiers(Modifier.PUBLIC);

        for (MvpInterfaceInfo interfaceInfo : interfaces) {

            typeBuilder.addSuperinterface(ClassName.get(interfaceInfo.getTypeMirror()));

            int index = 0;
            for (ExecutableElement element : interfaceInfo.methods) {

                // 覆写接口方法
                MethodSpec.Builder methodBuilder = MethodSpec.overriding(element);
                methodBuilder.addStatement("$T service = $T.getInstance().create($T.class)",
                        interfaceInfo.elementInfo.getTypeMirror(),
                        ClassName.get(ModuleNames.commonInternetModule, "NetTask"),
                        interfaceInfo.elementInfo.getTypeMirror());

                // Methods are paired with the service interface's methods by index, not by name.
                // When the MVP interface has more methods than the service, the extra overrides
                // only create the service and do nothing else.
                boolean hasEvent = index < interfaceInfo.elementInfo.methods.size();
                if (hasEvent) {
                    ExecutableElement executableElement = interfaceInfo.elementInfo.methods.get(index);
                    StringBuilder method = new StringBuilder();
                    String callbackName = "";
                    method.append("service.");
                    // The service method name comes from the paired service method, while the
                    // arguments come from the overridden MVP method.
                    method.append(executableElement.getSimpleName().toString());
                    method.append("(");

                    // A comma follows a parameter only if its index is below size minus args. args
                    // is 2 when the last parameter is an MMCallback, because that callback is left
                    // out of the call, and 1 otherwise.
                    int args = 1;
                    int paramIndex = 0;
                    for (VariableElement element3 : element.getParameters()) {
                        if (ClassName.get(ModuleNames.commonInternetPackage, "MMCallback").toString().equals(ClassName.get(element3.asType()).toString()) &&
                                (paramIndex == element.getParameters().size() - 1)) {
                            args = 2;
                        }
                        paramIndex++;
                    }

                    paramIndex = 0;
                    // Example: for (a, b, MMCallback cb), size is 3 and args 2, so a gets a comma,
                    // b does not, and cb becomes the callback, giving service.foo(a,b). For (a,
                    // b), args stays 1 and the result is also service.foo(a,b).
                    for (VariableElement element3 : element.getParameters()) {
                        if (ClassName.get(ModuleNames.commonInternetPackage, "MMCallback").toString().equals(ClassName.get(element3.asType()).toString())) {
                            callbackName = element3.getSimpleName().toString();
                        } else {
                            method.append(element3.getSimpleName().toString());
                            if (paramIndex < element.getParameters().size() - args) {
                                method.append(",");
                            }
                        }
                        paramIndex++;
                    }

                    method.append(")");
                    method.append(".subscribeOn($T.io())");
                    method.append(".observeOn($T.mainThread())");

                    // NetTask is written by its simple name here. It resolves because the $T in
                    // the first statement already imports it. Without an MMCallback parameter, the
                    // call is still subscribed, with empty actions, so the request is sent and its
                    // result and error are dropped.
                    if (callbackName.length() > 0) {
                        method.append(".subscribe(NetTask.getInstance().onSubscriber(" + callbackName + "))");
                    } else {
                        method.append(".subscribe(rx.functions.Actions.empty(), rx.functions.Actions.empty())");
                    }

                    methodBuilder.addStatement(
                            method.toString(),
                            ClassName.get(ModuleNames.rxSchedulers, "Schedulers"),
                            ClassName.get(ModuleNames.rxAndroidSchedulers, "AndroidSchedulers"));
                }

                typeBuilder.addMethod(methodBuilder.build());

                index++;
            }
        }

        return JavaFile.builder(interfaces.get(0).packageName, typeBuilder.build()).build();
    }
}
