package config

/** What an upload sends; DispatchTask kind 5 takes it and does not read it. */
class UploadConfig
