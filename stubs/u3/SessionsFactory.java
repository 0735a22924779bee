// Stand-in for an obfuscated Firebase Sessions interface (u3.SessionsFactory; its real name is unknown): a marker with no members.
package u3;

public interface SessionsFactory {
}
