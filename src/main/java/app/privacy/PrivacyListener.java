/*
 * Empty generic interface; PrivacyCallback casts its listener to ConfigCallback.
 */
package app.privacy;

public interface PrivacyListener<T>{

}
