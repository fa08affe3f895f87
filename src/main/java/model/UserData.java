package model;

/** A user's data handed along with a session update. */
public class UserData {
}
