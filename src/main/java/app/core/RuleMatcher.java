/*
 * Contract for rule-holding matchers that test titles, add, set or remove rules, reset, copy and
 * report names; setRule may throw.
 */
package app.core;

public interface RuleMatcher {
    boolean matches(String artistTitle) ;
    boolean isExcluded(String songTitle) ;
    void addRule(Rule mainRule) ;
    void setRule(Rule mainRule) throws SongRequestException ;

    void removeRule(Rule rule) ;
    String getName() ;
    void reset() ;
    RuleMatcher copy() ;


    String getLabel();

    @Override
    String toString();
}
