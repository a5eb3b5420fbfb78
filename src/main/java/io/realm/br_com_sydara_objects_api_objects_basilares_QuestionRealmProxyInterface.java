/*
 * Accessor pairs for Question's persisted fields, including groupedQuestions, a RealmList of
 * Question itself so one question can hold others, plus id, name, options, an int type and a
 * nullable Boolean visibility.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.Question;

public interface br_com_sydara_objects_api_objects_basilares_QuestionRealmProxyInterface {
    public RealmList<Question> realmGet$groupedQuestions();
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$options();
    public int realmGet$type();
    public Boolean realmGet$visibility();
    public void realmSet$groupedQuestions(RealmList<Question> groupedQuestions);
    public void realmSet$id(int id);
    public void realmSet$name(String name);
    public void realmSet$options(String options);
    public void realmSet$type(int type);
    public void realmSet$visibility(Boolean visibility);
}
