/*
 * Describes an interface marked with BindAnnotation. Its className and packName name the class to
 * be generated, and the methods it declares itself, in order, are the ones that class overrides.
 * elementInfo must be assigned before code generation, because MvpCodeGenerator reads the service
 * interface through it.
 */
package com.talritix.mvp.compiler.model;

import java.util.ArrayList;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

import annotation.BindAnnotation;

public class MvpInterfaceInfo {
    public String className;
    public String packageName;
    TypeElement typeElement;
    public ArrayList<ExecutableElement> methods;
    public InterfaceElementInfo elementInfo;

    public MvpInterfaceInfo(Element element) {

        if (element.getKind() != ElementKind.INTERFACE) {
            throw new RuntimeException("is not interface");
        }

        methods = new ArrayList<>();

        typeElement = (TypeElement) element;
        // The interface must carry BindAnnotation; without it, getAnnotation returns null and the
        // next line throws.
        BindAnnotation bindAnnotation = typeElement.getAnnotation(BindAnnotation.class);
        className = bindAnnotation.className();
        packageName = bindAnnotation.packName();

        for (Element element1 : typeElement.getEnclosedElements()) {
            if (element1.getKind() == ElementKind.METHOD) {
                methods.add((ExecutableElement) element1);
            }
        }
    }

    public TypeMirror getTypeMirror() {
        return typeElement.asType();
    }

    /**
     * For example, packName com.a and className Foo give com.a.Foo, without the _Mvp suffix the
     * generator adds.
     */
    public String getFullName() {
        return packageName + "." + className;
    }

    public String getEnclosingName() {
        return typeElement.getEnclosingElement().getSimpleName().toString();
    }
}
