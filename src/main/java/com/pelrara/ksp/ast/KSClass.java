/*
 * Class node: a name plus fields and methods, kept in the order they are added. The getters return
 * the live lists, so changes made through them change the node.
 */
package com.pelrara.ksp.ast;

import java.util.ArrayList;
import java.util.List;

public class KSClass extends KSNode {
    private String name;
    private final List<KSField> fields = new ArrayList<>();
    private final List<KSMethod> methods = new ArrayList<>();

    /**
     * The name stays null until setName is called.
     */
    public KSClass() {
    }

    public KSClass(String name) {
        this.name = name;
    }

    // Getters and setters
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public List<KSField> getFields() { return fields; }
    public List<KSMethod> getMethods() { return methods; }

    public void addField(KSField field) {
        this.fields.add(field);
    }

    public void addMethod(KSMethod method) {
        this.methods.add(method);
    }
}
