/*
 * Wraps an interface element from annotation processing and collects the methods the interface
 * declares itself, in getEnclosedElements order, leaving out inherited ones. MvpCodeGenerator
 * reads this list by position to find the service method that matches each MVP method.
 */
package com.talritix.mvp.compiler.model;

import java.util.ArrayList;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

public class InterfaceElementInfo {

    public TypeElement typeElement;
    public ArrayList<ExecutableElement> methods;

    public InterfaceElementInfo(Element element) {

        // Any other kind, including a class, fails at once with a RuntimeException.
        if (element.getKind() != ElementKind.INTERFACE) {
            throw new RuntimeException("is not interface");
        }

        methods = new ArrayList<>();

        typeElement = (TypeElement) element;
        for (Element element1 : typeElement.getEnclosedElements()) {
            if (element1.getKind() == ElementKind.METHOD) {
                methods.add((ExecutableElement) element1);
            }
        }
    }

    public TypeMirror getTypeMirror() {
        return typeElement.asType();
    }

    public String getSimpleName() {
        return typeElement.getSimpleName().toString();
    }

    public String getEnclosingName() {
        return typeElement.getEnclosingElement().getSimpleName().toString();
    }
}
