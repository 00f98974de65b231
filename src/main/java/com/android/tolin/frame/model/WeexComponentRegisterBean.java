/*
 * Describes two lists of registrations, modules and components, where each entry carries a class
 * string, a mapping string and a deprecated flag. Components also carry an appendTree flag and a
 * domObject string. Every type here is a getter/setter holder with no validation. Neither list is
 * created by default, so both read null until set, and callers of getModules or getComponents must
 * handle that. Nothing here loads or checks the class names; the holder only stores what the
 * setters receive.
 */
package com.android.tolin.frame.model;

import java.util.List;

public class WeexComponentRegisterBean {
    /**
     * Null until setModules is called; the setter stores the given list reference as is, so later
     * changes to that list show through the getter.
     */
    private List<ModuleBean> modules;
    private List<ComponentBean> components;

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }

    public List<ComponentBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentBean> components) {
        this.components = components;
    }

    /**
     * One module entry; the deprecated flag reads false and both strings read null until their
     * setters run.
     */
    public static class ModuleBean {
        private boolean deprecated;
        private String moduleClass;
        private String moduleMapping;

        public boolean isDeprecated() {
            return deprecated;
        }

        public void setDeprecated(boolean deprecated) {
            this.deprecated = deprecated;
        }

        public String getModuleClass() {
            return moduleClass;
        }

        public void setModuleClass(String moduleClass) {
            this.moduleClass = moduleClass;
        }

        public String getModuleMapping() {
            return moduleMapping;
        }

        public void setModuleMapping(String moduleMapping) {
            this.moduleMapping = moduleMapping;
        }
    }

    /**
     * One component entry; as with ModuleBean, unset booleans read false and unset strings read
     * null.
     */
    public static class ComponentBean {
        private boolean appendTree;
        private String componentClass;
        private String componentMapping;
        private boolean deprecated;
        private String domObject;


        public boolean isDeprecated() {
            return deprecated;
        }

        public void setDeprecated(boolean deprecated) {
            this.deprecated = deprecated;
        }

        public String getDomObject() {
            return domObject;
        }

        public void setDomObject(String domObject) {
            this.domObject = domObject;
        }

        public String getComponentClass() {
            return componentClass;
        }

        public void setComponentClass(String componentClass) {
            this.componentClass = componentClass;
        }

        public String getComponentMapping() {
            return componentMapping;
        }

        public void setComponentMapping(String componentMapping) {
            this.componentMapping = componentMapping;
        }

        public boolean isAppendTree() {
            return appendTree;
        }

        public void setAppendTree(boolean appendTree) {
            this.appendTree = appendTree;
        }
    }
}
